/*
 * Runs the ride-booking map screen: it keeps a pickup location in step with the map camera, asks
 * for pre-booking details for that location, and turns the reply into selectable service and
 * vehicle buttons, driver markers and an ETA. The camera listener, the navigation icon, search
 * events, the corporate toggle and a repeating one-minute timer all call getPreBookingDetails,
 * with onSuccessResponse and onError as the handlers for the reply. Shared flags
 * (IsPreBookingCallTrue, IsLoadingCarInProgress, mIsToggleRequest, mIsPaused) decide whether a
 * reply redraws the rows, only places cars, undoes a corporate switch or is ignored. The
 * navigation icon's tag string records whether the camera follows the user, was moved by code, or
 * was moved by hand or search. Ride later asks for additional details, shows the rental popup from
 * the reply, and passes the booked ride to startBookingDetailsFragment.
 */
package melletec.crdapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.activity.BookingConfirmationActivity;
import melletec.crdapp.activity.CorporateRegistrationActiivty;
import melletec.crdapp.activity.SearchListActivity;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.helper.GetLocationAsync;
import melletec.crdapp.helper.MapHelper;
import melletec.crdapp.interfaces.BookRideListener;
import melletec.crdapp.interfaces.SearchEmail;
import melletec.crdapp.interfaces.SearchLocation;
import melletec.crdapp.interfaces.SearchUpdate;
import melletec.crdapp.model.AdditionalDetailsModel;
import melletec.crdapp.model.PreBookingDetailsModel;
import melletec.crdapp.model.PreBookingEstimate;
import melletec.crdapp.model.RideDetailsModel;
import melletec.crdapp.model.SearchResult;
import melletec.crdapp.model.ServiceType;
import melletec.crdapp.model.Services;
import melletec.crdapp.model.TrackDriversModel;
import melletec.crdapp.model.UserProfileResponseModel;
import melletec.crdapp.model.VehicleType;
import melletec.crdapp.model.VehicleTypesModel;
import melletec.crdapp.requestmodel.AdditionalDetailsRequestModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.CustomVolleyRequestQueue;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;
import melletec.crdapp.util.ViewManager;
import melletec.crdapp.view.RentalPopUpDialog;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class RideNowMapFragment extends MapBaseFragment implements OnMapReadyCallback, LocationListener, SearchUpdate {

    /**
     * Request code for the corporate registration screen. onActivityResult reacts only to results
     * that carry it.
     */
    public static int CORP_REGN = 1000;

    // view injections
    @Bind(R.id.ridelater)
    TextView rideLater;
    @Bind(R.id.point_to_point_text)
    TextView pointToPointText;
    @Bind(R.id.rental_text)
    TextView rentalText;
    @Bind(R.id.intercity_text)
    TextView outStationText;
    @Bind(R.id.airport_text)
    TextView airportText;
    @Bind(R.id.toggle_corporate)
    TextView mToggleCorporate;
    @Bind(R.id.economy_text)
    TextView mEconomyText;
    @Bind(R.id.regular_text)
    TextView mRegularText;
    @Bind(R.id.family_text)
    TextView mFamilyText;
    @Bind(R.id.luxury_text)
    TextView mLuxuryText;
    @Bind(R.id.pickup)
    TextView pickUp;
    @Bind(R.id.err_msg)
    TextView err_msg;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    @Bind(R.id.num_text)
    TextView mEta;
    @Bind(R.id.loading_cars_pb)
    ProgressBar loading_cars_pb;
    @Bind(R.id.mapmovemarker)
    RelativeLayout mapmovemarker;
    @Bind(R.id.navigationicon)
    ImageView mnavigationIcon;
    @Bind(R.id.toggle_base_layout)
    RelativeLayout toggleBaseLayout;

    private NavigationDrawerFragment mNavigationDrawerFragment;
    private GoogleMap mGooglemap;
    private SupportMapFragment mMapFragment;
    private MapHelper mapHelper;
    private String mAuthToken;
    private Location mLocation;
    private NetworkManager mCheckInternetConnectivity;
    /**
     * Set when the rental popup is shown and cleared by both book-ride listener callbacks. While
     * it is set, ride-later clicks and further additional-details replies do nothing.
     */
    private Boolean mIsDialogAlreadyShowing = false;
    private Boolean mIsVehicleAvailable = false;
    private Boolean mIsCorp = false;
    /**
     * Null until ride later sets it to false. It is copied into every request built afterwards and
     * into the booked ride.
     */
    private Boolean mIsRideNow;
    /**
     * Stays NONE until a reply lets VechileTypeUiLogic choose a type. Vehicle clicks are ignored
     * while it is NONE, and requests then send REGULAR.
     */
    private VehicleType mVehicleType = VehicleType.NONE;
    /**
     * Set by GetCarsDetails to the entry whose cars are on the map, and handed to the rental
     * popup.
     */
    private VehicleTypesModel mVehicleTypesModel = null;
    /**
     * Stays NONE until ServicesTypeUiLogic picks an available service. Service and vehicle clicks
     * are ignored while it is NONE, which also keeps them from walking serviceList before it is
     * loaded.
     */
    private ServiceType mServiceType = ServiceType.NONE;
    private boolean isSearch = false;
    private BroadcastReceiver mNetworkChangeListener;
    IntentFilter mNetworkFilter;
    /**
     * True between onPause and the next onResume or search result. While it is true,
     * getPreBookingDetails sends nothing and most replies leave the screen untouched.
     */
    private Boolean mIsPaused = false;
    private Boolean mIsFacilitator = false;
    /**
     * The "lat,lng" text taken from the last SearchLocation event. A booking compares it with the
     * pickup.
     */
    String selectedDropLatLng;
    /**
     * Services from the last successful reply. It is null until then.
     */
    ArrayList<Services> serviceList;

    private CountDownTimer mCountDownTimer;
    private UserProfileResponseModel mUserProfileResponseModel;
    private RentalPopUpDialog mRentalPopUpDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        // Marks the next request as the first after launch. getRequestModel sends this flag, and
        // it is cleared by the first successful reply or by a resume after a pause.
        SharedPreference.getInstance(getActivity()).setIsAppLaunchFirstTime(true);
        mMapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        // onMapReady installs the camera listener, and the first camera change after that sends
        // the first pre-booking request.
        mMapFragment.getMapAsync(this);
        // Reset so the first camera change of this new view counts as the map load again.
        IsMapLoadComplete = false;
        // Views must be bound before init, which sets properties on pickUp and mToggleCorporate.
        ButterKnife.bind(this, view);
        init();
        IsPreBookingCallTrue = false;
        // With no location yet, the icon is tagged as following the user. The timer's tick then
        // moves the camera once a last known location exists.
        if (mLocation == null) {
            mnavigationIcon.setImageResource(R.drawable.ic_tipblue);
            mnavigationIcon.setTag("R.drawable.ic_tipblue");
        }
        // A facilitator gets the corporate layout and mode even without a corporate account.
        mIsCorp = mIsCorp || mIsFacilitator;
        toggleSuccessFull(mIsCorp);

        /*
          Every minute, refresh the pre-booking details while following the user's location;
          restart the timer after 10 minutes
           */
        mCountDownTimer = new CountDownTimer(10 * 60 * 1000, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick acts only while the tag says the camera follows the user and no
                // location-driven request is pending. The refresh is sent before the location is
                // updated, so it uses the previous mLocation.
                if (mnavigationIcon.getTag() != null && mnavigationIcon.getTag().toString().equalsIgnoreCase("R.drawable.ic_tipblue")) {
                    if (!IsPreBookingCallTrue) {
                        getPreBookingDetails(false);
                        Location temp = ((CarZoneRentApp) getActivity().getApplication()).GetLastKnownLocation();
                        if (temp != null) {
                            mLocation = temp;
                            // Tagging "clicked" makes the camera change caused by moveCamera
                            // switch the tag back to following, instead of treating it as a manual
                            // pan.
                            mnavigationIcon.setTag("clicked");
                            mGooglemap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 15));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Restarting from onFinish keeps the one-minute ticks going until onDestroy
                // cancels the timer.
                start();
            }
        };
        mCountDownTimer.start();

        // This must come after init, which creates both the receiver and its filter. onDestroy
        // unregisters the receiver.
        getActivity().registerReceiver(mNetworkChangeListener, mNetworkFilter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a real pause, later requests report that this is not the first launch.
        if (mIsPaused) {
            mIsPaused = false;
            SharedPreference.getInstance(getActivity()).setIsAppLaunchFirstTime(false);
        }
        CarZoneRentApp.getInstance().trackScreenView("Ride Now Map Fragment");
    }

    @OnClick(R.id.navigationicon)
    public void currentNavigationIconClick() {
        // move to the user's current location
        if (mnavigationIcon.getTag() == null || (mnavigationIcon.getTag() != null && !((String) mnavigationIcon.getTag()).equalsIgnoreCase("R.drawable.ic_tipblue"))) {
            mGooglemap.setMyLocationEnabled(true);
            mnavigationIcon.setImageResource(R.drawable.ic_tipblue);
            // Tagging "clicked" lets the camera listener treat the animation below as made by code
            // and reset the tag to following, with no distance check.
            mnavigationIcon.setTag("clicked");
            // Picks the location in order: the app's last known location, then a copy of the
            // static CarZoneRentApp.mLocation. If both are null, a toast is shown and the method
            // returns.
            if (((CarZoneRentApp) getActivity().getApplication()).GetLastKnownLocation() != null) {
                mLocation = ((CarZoneRentApp) getActivity().getApplication()).GetLastKnownLocation();
            } else {
                if (CarZoneRentApp.mLocation == null) {
                    Toast.makeText(getActivity(), "Sorry cannot fetch your location", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mLocation == null)
                    mLocation = new Location("ABRAKADABRA");
                mLocation.setLatitude(CarZoneRentApp.mLocation.getLatitude());
                mLocation.setLongitude(CarZoneRentApp.mLocation.getLongitude());
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(
                    mLocation.getLatitude(),
                    mLocation.getLongitude()), 15);
            mGooglemap.animateCamera(cameraUpdate);
            // Reverse-geocodes the new pickup. mLatLongAddress writes the result into pickUp.
            new GetLocationAsync(getActivity(), mLocation.getLatitude(), mLocation.getLongitude(), mLatLongAddress).execute();
            mGooglemap.getUiSettings().setCompassEnabled(false);
            mGooglemap.getUiSettings().setMyLocationButtonEnabled(false);
            getPreBookingDetails(true);
            // Marking the call as pending stops the timer and network receiver from sending
            // another request until a reply or error clears the flag.
            IsPreBookingCallTrue = true;
            isSearch = true;
        }
    }

    @Override
    public void onPause() {
        mIsPaused = true;
        super.onPause();
    }

    /**
     * initiating View and Varibales
     */

    private void init() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        mAuthToken = SharedPreference.getInstance(getActivity()).getAuthToken();
        // The stored corporate flag becomes the starting mode. onCreateView then ORs in the
        // facilitator flag.
        mIsCorp = SharedPreference.getInstance(getActivity()).getIsUserLoggedHasCorporate();
        mIsFacilitator = SharedPreference.getInstance(getActivity()).getIsUserIsFacilitator();
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        mapHelper = new MapHelper();
        initProgressDialog();
        mCheckInternetConnectivity = new NetworkManager(getActivity());

        mNetworkFilter = new IntentFilter();
        mNetworkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Losing the network disables the booking controls. Regaining it refreshes only once the
        // map has loaded, the screen is not paused and no location-driven request is pending.
        mNetworkChangeListener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean IsNetworkAvailable = mCheckInternetConnectivity.isInternetConnected();
                /*
                * Turning off/on all the views if no internet
                 */
                if (!IsNetworkAvailable) {
                    err_msg.setVisibility(View.VISIBLE);
                    err_msg.setText(R.string.no_internet);
                    disableAllTheViews();
                    // Cleared so that, once the network returns, this receiver is allowed to send
                    // the refresh.
                    IsPreBookingCallTrue = false;
                }
                else if (IsNetworkAvailable && IsMapLoadComplete && !mIsPaused && !IsPreBookingCallTrue) {
                    getPreBookingDetails(true);
                    IsPreBookingCallTrue = true;
                    err_msg.setVisibility(View.GONE);
                }
            }
        };

        // Registers the onEventMainThread handlers below with the event bus. onDestroy unregisters
        // them.
        CommonUtil.registerEventBus(this);

        pickUp.setMovementMethod(null);
        // pickUp starts empty and is filled by reverse geocoding or by the address in a reply.
        pickUp.setText("");

        //removing long click to view text
        mToggleCorporate.setLongClickable(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // own custom events
    @OnClick(R.id.point_to_point_text)
    public void point_point_clivk() {
        // Ignored until a service has been chosen, which implies serviceList is loaded, and
        // ignored for the service already chosen.
        if (mServiceType != ServiceType.NONE && mServiceType != ServiceType.POINT_TO_POINT) {
            mServiceType = ServiceType.POINT_TO_POINT;
            // ServicesTypeUiLogic keeps the clicked service if it is available, otherwise falls
            // back to another one, and may set NONE; hence the second check before the vehicle row
            // is redrawn.
            ServicesTypeUiLogic(serviceList);
            if (mServiceType != ServiceType.NONE) {
                VechileTypeUiLogic(serviceList);
                EnableRideLaterButton();
            }
        }
    }

    @OnClick(R.id.airport_text)
    public void airport_click() {
        // Same rules as point to point, applied to the airport service.
        if (mServiceType != ServiceType.NONE && mServiceType != ServiceType.AIRPORT) {
            mServiceType = ServiceType.AIRPORT;
            ServicesTypeUiLogic(serviceList);
            if (mServiceType != ServiceType.NONE) {
                VechileTypeUiLogic(serviceList);
                EnableRideLaterButton();
            }
        }
    }

    @OnClick(R.id.rental_text)
    public void rentasl_text_click() {
        // Same rules as point to point, applied to the local rental service.
        if (mServiceType != ServiceType.NONE && mServiceType != ServiceType.LOCAL_RENTAL) {
            mServiceType = ServiceType.LOCAL_RENTAL;
            ServicesTypeUiLogic(serviceList);
            if (mServiceType != ServiceType.NONE) {
                VechileTypeUiLogic(serviceList);
                EnableRideLaterButton();
            }
        }
    }

    @OnClick(R.id.intercity_text)
    public void outstation_click() {
        // Same rules as point to point, applied to the outstation service.
        if (mServiceType != ServiceType.NONE && mServiceType != ServiceType.OUTSTATION) {
            mServiceType = ServiceType.OUTSTATION;
            ServicesTypeUiLogic(serviceList);
            if (mServiceType != ServiceType.NONE) {
                VechileTypeUiLogic(serviceList);
                EnableRideLaterButton();
            }
        }
    }

    /**
     * Draws the vehicle row for the chosen service and settles mVehicleType. With entries ECONOMY
     * available, REGULAR available and LUXURY unavailable: if mVehicleType is NONE, ECONOMY is
     * chosen and turns yellow, REGULAR turns white and LUXURY grey. If mVehicleType is LUXURY,
     * nothing is chosen in the loop, so the fallback below picks REGULAR.
     */
    private void VechileTypeUiLogic(ArrayList<Services> serviceList) {
        for (Services s : serviceList) {
            // valueOf throws IllegalArgumentException for a category that names no ServiceType
            // constant. The break at the end stops the scan after the first matching service.
            if (mServiceType == ServiceType.valueOf(s.getServiceCategory())) {

                /*
            *GEt Vehicle Type details using service type
             */
                ArrayList<VehicleTypesModel> BTM = s.getVehicleTypesModels();
                if (BTM != null && BTM.size() > 0) {
                    boolean mIsAnyVechileTypeSelected = false;
                    // Each available entry overwrites this, so it ends as the last available type
                    // in list order.
                    VehicleType mLeastAvailableVechile = VehicleType.NONE;
                    for (VehicleTypesModel v : BTM) {
                        VehicleType vehicleType = VehicleType.valueOf(v.getVehicalType());
                        switch (vehicleType) {
                            case ECONOMY:
                                if (Boolean.parseBoolean(v.getIsAvailable())) {
                                    // When no type is set, the first available entry becomes the
                                    // choice. Later available entries no longer match it and are
                                    // drawn white.
                                    if (mVehicleType == VehicleType.NONE || mVehicleType == vehicleType) {
                                        mIsAnyVechileTypeSelected = true;
                                        mVehicleType = vehicleType;
                                        // Starts loading cars for the chosen type. The reply
                                        // places markers through GetCarsDetails.
                                        CallPreBookingDetailForLoadingCars();
                                        mEconomyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_economy_black, 0, 0);
                                        mEconomyText.setBackgroundColor(getColor(getActivity(), R.color.yellow));
                                    } else {
                                        mEconomyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_economy_black, 0, 0);
                                        mEconomyText.setBackgroundColor(getColor(getActivity(), R.color.white));
                                    }
                                    mEconomyText.setEnabled(true);
                                    mEconomyText.setTextColor(getColor(getActivity(), R.color.black));
                                    mLeastAvailableVechile = VehicleType.ECONOMY;
                                } else {
                                    SetVechileSelection(mEconomyText, false, R.color.gray, R.color.white, R.drawable.ic_economy_grey);
                                }
                                break;

                            case REGULAR:
                                if (Boolean.parseBoolean(v.getIsAvailable())) {
                                    if (mVehicleType == VehicleType.NONE || mVehicleType == vehicleType) {
                                        mIsAnyVechileTypeSelected = true;
                                        mVehicleType = vehicleType;
                                        CallPreBookingDetailForLoadingCars();
                                        mRegularText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_regular_black, 0, 0);
                                        mRegularText.setBackgroundColor(getColor(getActivity(), R.color.yellow));
                                    } else {
                                        mRegularText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_regular_black, 0, 0);
                                        mRegularText.setBackgroundColor(getColor(getActivity(), R.color.white));
                                    }
                                    mRegularText.setEnabled(true);
                                    mRegularText.setTextColor(getColor(getActivity(), R.color.black));
                                    mLeastAvailableVechile = VehicleType.REGULAR;
                                } else {
                                    SetVechileSelection(mRegularText, false, R.color.gray, R.color.white, R.drawable.ic_regular_grey);
                                }
                                break;

                            case FAMILY:
                                if (Boolean.parseBoolean(v.getIsAvailable())) {
                                    if (mVehicleType == VehicleType.NONE || mVehicleType == vehicleType) {
                                        mIsAnyVechileTypeSelected = true;
                                        mVehicleType = vehicleType;
                                        CallPreBookingDetailForLoadingCars();
                                        mFamilyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_blackfamily, 0, 0);
                                        mFamilyText.setBackgroundColor(getColor(getActivity(), R.color.yellow));
                                    } else {
                                        mFamilyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_blackfamily, 0, 0);
                                        mFamilyText.setBackgroundColor(getColor(getActivity(), R.color.white));
                                    }
                                    mFamilyText.setEnabled(true);
                                    mFamilyText.setTextColor(getColor(getActivity(), R.color.black));
                                    mLeastAvailableVechile = VehicleType.FAMILY;
                                } else {
                                    SetVechileSelection(mFamilyText, false, R.color.gray, R.color.white, R.drawable.ic_greyfamily);
                                }
                                break;

                            case LUXURY:
                                if (Boolean.parseBoolean(v.getIsAvailable())) {
                                    if ((mVehicleType == VehicleType.NONE || mVehicleType == vehicleType)) {
                                        mIsAnyVechileTypeSelected = true;
                                        mVehicleType = vehicleType;
                                        CallPreBookingDetailForLoadingCars();
                                        mLuxuryText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_family_black, 0, 0);//black
                                        mLuxuryText.setBackgroundColor(getColor(getActivity(), R.color.yellow));
                                    } else {
                                        mLuxuryText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_family_black, 0, 0);
                                        mLuxuryText.setBackgroundColor(getColor(getActivity(), R.color.white));
                                    }
                                    mLuxuryText.setEnabled(true);
                                    mLuxuryText.setTextColor(getColor(getActivity(), R.color.black));
                                    mLeastAvailableVechile = VehicleType.LUXURY;
                                } else {
                                    SetVechileSelection(mLuxuryText, false, R.color.gray, R.color.white, R.drawable.ic_family_grey);
                                }
                                break;
                        }

                    }
                    /*
                      No vehicle type is selected, so select the last available one
                    */
                    if (!mIsAnyVechileTypeSelected) {
                        switch (mLeastAvailableVechile) {

                            case ECONOMY:
                                SetVechileSelection(mEconomyText, true, R.color.black, R.color.yellow, R.drawable.ic_economy_black);
                                break;

                            case REGULAR:
                                SetVechileSelection(mRegularText, true, R.color.black, R.color.yellow, R.drawable.ic_regular_black);
                                break;

                            case FAMILY:
                                SetVechileSelection(mFamilyText, true, R.color.black, R.color.yellow, R.drawable.ic_blackfamily);
                                break;

                            case LUXURY:
                                SetVechileSelection(mLuxuryText, true, R.color.black, R.color.yellow, R.drawable.ic_family_black);
                                break;
                        }
                        mVehicleType = mLeastAvailableVechile;
                        // The request is sent even when the fallback is NONE, in which case
                        // getRequestModel asks for REGULAR.
                        CallPreBookingDetailForLoadingCars();
                    }
                }
                break;
            }
        }
    }

    /**
     * Sends a request without the progress dialog. IsLoadingCarInProgress makes the reply, when no
     * location-driven request is pending, only place cars through GetCarsDetails instead of
     * redrawing the rows.
     */
    private void CallPreBookingDetailForLoadingCars() {
        getPreBookingDetails(false);
        loading_cars_pb.setVisibility(View.VISIBLE);
        // The ETA is emptied while the spinner shows; loadCars fills it again.
        mEta.setText("");
        IsLoadingCarInProgress = true;
    }

    private void SetVechileSelection(TextView mVechileTextView, boolean selected, int mTextColor, int mTextBgColor, int SelectedDrawable) {
        mVechileTextView.setEnabled(selected);
        mVechileTextView.setTextColor(getColor(getActivity(), mTextColor));
        mVechileTextView.setBackgroundColor(getColor(getActivity(), mTextBgColor));
        mVechileTextView.setCompoundDrawablesWithIntrinsicBounds(0, SelectedDrawable, 0, 0);
    }

    @OnClick(R.id.economy_text)
    public void onEconomyClick(View view) {
        // Ignored before a type has been chosen and for the type already chosen.
        // VechileTypeUiLogic then selects economy if it is available, or falls back to another
        // type.
        if (mVehicleType != VehicleType.NONE && mVehicleType != VehicleType.ECONOMY) {
            mVehicleType = VehicleType.ECONOMY;
            VechileTypeUiLogic(serviceList);
        }
    }

    @OnClick(R.id.regular_text)
    public void onRegularClick(View view) {
        // As for economy: ignored before a type has been chosen and for the type already chosen.
        if (mVehicleType != VehicleType.NONE && mVehicleType != VehicleType.REGULAR) {
            mVehicleType = VehicleType.REGULAR;
            VechileTypeUiLogic(serviceList);
        }
    }

    @OnClick(R.id.family_text)
    public void onFamilyClick(View view) {
        // Same rules as economy, applied to the family type.
        if (mVehicleType != VehicleType.NONE && mVehicleType != VehicleType.FAMILY) {
            mVehicleType = VehicleType.FAMILY;
            VechileTypeUiLogic(serviceList);
        }
    }

    @OnClick(R.id.luxury_text)
    public void onLuxuryClick(View view) {
        // Same rules as economy, applied to the luxury type.
        if (mVehicleType != VehicleType.NONE && mVehicleType != VehicleType.LUXURY) {
            mVehicleType = VehicleType.LUXURY;
            VechileTypeUiLogic(serviceList);
        }
    }

    /*
    * navigation hamberger icon
     */
    @OnClick(R.id.hamberger)
    public void onHamburgerClick() {
        mNavigationDrawerFragment.openDrawer();
    }

    /*
    * picup place autocomplate text view
     */
    @OnClick(R.id.pickup)
    public void onPickUpClick() {
        //launch activity only if internet is available
        if (new NetworkManager(getActivity()).isInternetConnected()) {
            Intent intent = new Intent(getActivity(), SearchListActivity.class);
            intent.putExtra("rentalpopup", false);
            // A negative request code asks the activity for no result through onActivityResult.
            getActivity().startActivityForResult(intent, -1);
        }
    }

    /*
      * Toggle personal to corporate and vice versa
      */
    @OnClick(R.id.toggle_corporate)
    public void onToggleCorporate(View view) {
        // Accounts with the stored corporate flag, and facilitators, may switch modes. Anyone else
        // is sent to corporate registration.
        if (SharedPreference.getInstance(getActivity()).getIsUserLoggedHasCorporate() || mIsFacilitator) {
            // Without a location no request could be built, so the switch is not attempted.
            if (mLocation != null) {
                mIsCorp = !mIsCorp;
                toggleSuccessFull(mIsCorp);
                // Marks the request so that a refused reply in onSuccessResponse flips the mode
                // back. onSuccessResponse and onError both clear the mark.
                mIsToggleRequest = true;
                getPreBookingDetails(true);
                IsPreBookingCallTrue = true;
            }
        } else {
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            // Cancels pending requests tagged with this fragment's name before leaving for
            // registration.
            mQueue.cancelAll("RideNowMapFragment");
            mNavigationDrawerFragment.closeDrawer();
            // Started from the fragment so the result comes back to this onActivityResult with
            // CORP_REGN.
            startActivityForResult(new Intent(getActivity(), CorporateRegistrationActiivty.class), CORP_REGN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CORP_REGN) {
            // Only result code 8080 switches corporate mode on; any other result leaves the mode
            // unchanged.
            if (resultCode == 8080)
                try {
                    mIsCorp = true;
                    toggleSuccessFull(mIsCorp);
                } catch (Exception e) {
                }
        }
    }

    /*
      * Ride later is clicked
      * make the additional details API call
      */
    @OnClick(R.id.ridelater)
    public void onRideLaterClick() {
        if (!mIsDialogAlreadyShowing) {
            // Marks the booking as ride later. The flag goes into the request built next and later
            // into the booked ride.
            mIsRideNow = false;
            RequestModel requestModel = getRequestModel();
            // Null means no location is known, and getRequestModel has already shown a toast.
            if (requestModel != null) {
                makeAdditionalAPI(snackBar, requestModel);
            }
            CarZoneRentApp.getInstance().trackEvent("RideLater Action", "RideLater Pressed", "RideLater Event");
        }
    }

    /*
    * Navigation icon
     */
    @OnClick(R.id.navigation)
    public void onNavigationIconClick() {
        // Asks for the map again, so onMapReady runs again: it clears the map, recentres on
        // mLocation if known and reinstalls the camera listener.
        mMapFragment.getMapAsync(this);
        if (mCheckInternetConnectivity != null && mCheckInternetConnectivity.isInternetConnected()) {
            // Without GPS or a known location, only a snack bar is shown.
            if (!mCheckInternetConnectivity.isGpsEnabled() || mLocation == null) {
                CommonUtil.showSnackBar(snackBar, getString(R.string.emptylocation), getActivity());
            } else {
                isSearch = true;
            }
        } else {
            // Offline, the tap only dismisses the progress dialog.
            mProgressDialog.cancel();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGooglemap = googleMap;
        // Falls back to a copy of the location held statically by the app, so later edits to
        // mLocation do not change the shared object.
        if (mLocation == null && CarZoneRentApp.mLocation != null) {
            mLocation = new Location("Test123");
            mLocation.setLatitude(CarZoneRentApp.mLocation.getLatitude());
            mLocation.setLongitude(CarZoneRentApp.mLocation.getLongitude());
        }
        // With no location known yet the camera stays; the timer moves it once one is.
        if (mLocation != null)
            mGooglemap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    mLocation.getLatitude(),
                    mLocation.getLongitude()), 15));

        // Removes markers from earlier loads. loadCars draws them again.
        mGooglemap.clear();
        mGooglemap.getUiSettings().setCompassEnabled(false);
        // The first camera change after this sends the first pre-booking request.
        mGooglemap.setOnCameraChangeListener(mCameraChangeListener);
        mGooglemap.getUiSettings().setMyLocationButtonEnabled(false);

    }

    /**
     * Receives the rental popup's outcome. Both callbacks clear mIsDialogAlreadyShowing so ride
     * later works again.
     */
    private BookRideListener mBookRideListener = new BookRideListener() {

        @Override
        public void onCancel() {
            mIsDialogAlreadyShowing = false;
        }

        @Override
        public void onBookRide(RideDetailsModel rideDetailsModel) {
            mIsDialogAlreadyShowing = false;
            // Fills the ride with the screen's current service, vehicle, pickup, mode and drop.
            // mLocation is expected to be set, since the popup is opened only after a request was
            // built from it.
            rideDetailsModel.serviceType = mServiceType;
            rideDetailsModel.vehicleType = mVehicleType;
            rideDetailsModel.lattitude = mLocation.getLatitude();
            rideDetailsModel.longitude = mLocation.getLongitude();
            rideDetailsModel.isCorp = mIsCorp;
            rideDetailsModel.isRideNow = mIsRideNow;
            rideDetailsModel.dropCityLatLng = selectedDropLatLng;
            // The check compares text and applies only to outstation and point to point. A drop of
            // "12.9,77.6" with a pickup at 12.9 and 77.6 matches, because the pickup text is built
            // the same way, so the booking is stopped with a toast.
            boolean tmp = mServiceType == ServiceType.OUTSTATION || mServiceType == ServiceType.POINT_TO_POINT;
            if (selectedDropLatLng != null && tmp && selectedDropLatLng.equalsIgnoreCase(rideDetailsModel.lattitude + "," + rideDetailsModel.longitude)) {
                Toast.makeText(getActivity(), R.string.same_pick_drop_location, Toast.LENGTH_LONG).show();
            } else {
                startBookingDetailsFragment(rideDetailsModel);
            }
        }
    };

    /**
     * get Pre booking details for user from user location
     */
    public void getPreBookingDetails(Boolean isLoadingRequired) {
        // While paused this does nothing, so flags set by callers after it returns stay set until
        // a later reply or error.
        if (!mIsPaused) {
            if (mCheckInternetConnectivity.isInternetConnected()) {
                // Callers pass false for background refreshes, such as the timer and car loading,
                // so those do not cover the screen with the dialog.
                if (!mProgressDialog.isShowing() && isLoadingRequired)
                    mProgressDialog.show();
                RequestModel requestModel = getRequestModel();
                // Null means no location, with a toast already shown, so no request is sent.
                if (requestModel != null) {
                    execute(requestModel);
                }
            } else {
                // Offline: shows the error, dismisses the dialog and disables the booking
                // controls.
                err_msg.setVisibility(View.VISIBLE);
                err_msg.setText(R.string.no_internet);
                mProgressDialog.cancel();
                disableAllTheViews();
            }
        }
    }

    /**
     * switch the UI and the stored user type to corporate or personal
     */
    private void toggleSuccessFull(boolean flag) {
        // Stores the chosen mode as the user type. onDestroy later resets it to the account's
        // corporate flag.
        if (flag) {
            updateUIForCorporateUser();
            SharedPreference.getInstance(getActivity()).setUserType(true);
        } else {
            updateUIForPersonalUser();
            SharedPreference.getInstance(getActivity()).setUserType(false);
        }
    }

    /**
     * turn personal user
     */
    public void updateUIForPersonalUser() {
        mToggleCorporate.setBackgroundResource(R.drawable.ic_yellow);
        // The "P" or "C" tag, not mIsCorp, is what getRequestModel and EnableRideLaterButton read
        // to decide the mode.
        mToggleCorporate.setTag("P");
        // The static flag on CarZoneRentApp makes the mode visible outside this fragment.
        CarZoneRentApp.mIsUserCorporate = false;
        mToggleCorporate.setTextColor(getResources().getColor(R.color.yellow));
        rideLater.setBackgroundResource(R.drawable.main_page_ride_personal_click);
        rideLater.setTextColor(getResources().getColor(R.color.black));
        CarZoneRentApp.getInstance().trackEvent("Corporate Account Action", "Button Pressed", "Corporate Account Event");
    }

    /**
     * tuen corporate user
     */
    public void updateUIForCorporateUser() {
        mToggleCorporate.setBackgroundResource(R.drawable.ic_black);
        // The "C" tag makes requests go out as corporate and the ride-later button use black with
        // white text.
        mToggleCorporate.setTag("C");
        CarZoneRentApp.mIsUserCorporate = true;
        mToggleCorporate.setTextColor(getResources().getColor(R.color.white));
        rideLater.setBackgroundResource(R.drawable.main_page_ride_corporate_click);
        rideLater.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * builds the pre-booking request from the current state,
     * returns null if no location is available
     */
    private RequestModel getRequestModel() {
        RequestModel requestModel = new RequestModel();
        // Corporate only when the tag is "C"; a null tag counts as personal.
        if (mToggleCorporate.getTag() != null && mToggleCorporate.getTag().toString().equalsIgnoreCase("C"))
            requestModel.setIsCorporateUser(true);
        else
            requestModel.setIsCorporateUser(false);
        requestModel.setAuthToken(mAuthToken);
        //These lines are added for handling the Location parameter if mLocation is not set.
        if (mLocation == null && CarZoneRentApp.mLocation != null) {
            mLocation = new Location("Test123");
            mLocation.setLatitude(CarZoneRentApp.mLocation.getLatitude());
            mLocation.setLongitude(CarZoneRentApp.mLocation.getLongitude());
        }
        if (mLocation == null) {
            // Last fallback is the app's last known location. With none, a toast is shown and null
            // is returned, so callers skip the request.
            if (((CarZoneRentApp) getActivity().getApplication()).GetLastKnownLocation() == null) {
                Toast.makeText(getActivity(), "GPS Disable, please turn on and retry.", Toast.LENGTH_SHORT).show();
                return null;
            } else
                mLocation = ((CarZoneRentApp) getActivity().getApplication()).GetLastKnownLocation();
        }
        // Sent as "lat,lng" text; for example 12.97 and 77.59 give "12.97,77.59".
        requestModel.setLocation(mLocation.getLatitude() + "," + mLocation.getLongitude());
        requestModel.setIsRideNow(mIsRideNow);
        // A service of NONE is left unset in the request.
        if (mServiceType != null && !mServiceType.getValue().equalsIgnoreCase("NONE"))
            requestModel.setServiceType(mServiceType.getValue());
        // A vehicle type of NONE is sent as REGULAR.
        if (!mVehicleType.getValue().equalsIgnoreCase("NONE"))
            requestModel.setVehicleType(mVehicleType.getValue());
        else
            requestModel.setVehicleType(VehicleType.REGULAR.getValue());
        // The first-launch flag is sent as the text "true" or "false".
        requestModel.setApplaunch(String.valueOf(SharedPreference.getInstance(getActivity()).getIsAppLaunchFirstTime()));
        return requestModel;
    }


    /**
     * pre-booking estimate received, open the booking confirmation
     * with the charge breakup and payment modes
     *
     * @param responseModel
     */
    public void onEventMainThread(PreBookingEstimate responseModel) {
        // Ignored while paused, and the dialog is then left as it is.
        if (!mIsPaused) {
            if (responseModel.getMetadata().getStatus().equals("SUCCESS")) {
                String tmp = responseModel.getResponseObject().getChargeBreakup();
                // A missing or empty charge breakup stops here with a toast, and no confirmation
                // screen is opened.
                if (tmp == null || tmp.length() == 0) {
                    Toast.makeText(getActivity(), "Something went wrong, please retry", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(getActivity(), BookingConfirmationActivity.class);
                ArrayList<String> PM = responseModel.getResponseObject().getPaymentModes();
                intent.putExtra("ridedetails_breakup", tmp);
                intent.putStringArrayListExtra("ridedetails_amt_array", PM);
                LaunchBookingConformationActivity(intent);
            }
            // Dismisses the dialog after success as well as after a non-success status.
            mProgressDialog.cancel();
        }
    }


    /**
     * additional details api got success
     * show the rental popup
     *
     * @param additionalDetailsModel
     */
    public void onEventMainThread(AdditionalDetailsModel additionalDetailsModel) {
        if (!mIsPaused) {
            // Clearing the flag lets a later onError dismiss the progress dialog again.
            mIsAdditionAPIRequestIsInProgress = false;
            mProgressDialog.cancel();
            if (additionalDetailsModel.getMetaData().getStatus().equals("SUCCESS")) {
                // A second success while the popup is up is dropped.
                if (!mIsDialogAlreadyShowing) {
                    mIsDialogAlreadyShowing = true;
                    showRentalPopUp(additionalDetailsModel.getResponseObject());
                }
            } else {
                //show server error
                ErrorCase.getErrorMessage(snackBar, getActivity(), additionalDetailsModel.getMetaData(), ErrorType.SERVER);
            }
        }
    }

    /**
     * Rental popup Dialog will be shown here.
     *
     * @param additionalDetailsRequestModel
     */
    private void showRentalPopUp(AdditionalDetailsRequestModel additionalDetailsRequestModel) {
        // One dialog is reused across ride-later clicks. The SearchLocation and SearchEmail
        // handlers write into this same instance.
        if (mRentalPopUpDialog == null) {
            mRentalPopUpDialog = new RentalPopUpDialog(getActivity());
        }
        if (!mRentalPopUpDialog.isPopUpShowing()) {

            // Stored corporate users are replaced only when the reply has at least one. An empty
            // or missing list keeps the earlier ones.
            if (additionalDetailsRequestModel.getCorp_users() != null && additionalDetailsRequestModel.getCorp_users().size() > 0) {
                SharedPreference.getInstance(getActivity()).clearCorpUser();
                String jsonuser = new Gson().toJson(additionalDetailsRequestModel.getCorp_users());
                SharedPreference.getInstance(getActivity()).saveCorpUser(jsonuser);
            }

            // The pickup is passed exactly as shown in pickUp, which may be the placeholder
            // prompt.
            mRentalPopUpDialog.showCustomAlertDialog(mIsRideNow, mServiceType, mIsCorp, mIsFacilitator,
                    mVehicleTypesModel, mBookRideListener, additionalDetailsRequestModel,
                    pickUp.getText().toString(), additionalDetailsRequestModel.getCorp_users());

            // The profile from the last successful pre-booking reply, if any, is handed to the
            // popup.
            if (mUserProfileResponseModel != null)
                mRentalPopUpDialog.setUserProfileResponseModel(mUserProfileResponseModel, mIsCorp);
        }
    }

    /**
     * Failure path for the additional-details and estimate requests.
     */
    public void onEventMainThread(RetrofitError retrofitError) {
        // Clears the in-progress mark first, so the dialog is dismissed whatever request failed.
        mIsAdditionAPIRequestIsInProgress = false;
        ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.SERVER);
        mProgressDialog.cancel();
    }

    /**
     * parse the Search Result
     * load the cars and set values
     *
     * @param searchResult
     */
    public void onEventMainThread(SearchResult searchResult) {
        // Offline, a search result only dismisses the dialog.
        if (mCheckInternetConnectivity != null && mCheckInternetConnectivity.isInternetConnected()) {
            mProgressDialog.cancel();
            isSearch = searchResult.getIsSearch();
            if (mGooglemap != null)
                mGooglemap.clear();
            if (mLocation == null)
                mLocation = new Location("Test");
            // Makes the camera listener skip its distance check once for the animation below,
            // because a refresh is already sent here.
            IsSerchedLocation = true;
            // A search result un-pauses the screen, so the request below is sent and its reply is
            // used.
            mIsPaused = false;
            mLocation.setLatitude(searchResult.getmLatLng().latitude);
            mLocation.setLongitude(searchResult.getmLatLng().longitude);
            IsPreBookingCallTrue = true;
            getPreBookingDetails(true);
            // The grey tag marks the pickup as not the user's position, so the timer stops moving
            // the camera.
            mnavigationIcon.setImageResource(R.drawable.ic_tipgrey);
            mnavigationIcon.setTag("R.drawable.ic_tipgrey");
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(
                    mLocation.getLatitude(),
                    mLocation.getLongitude()), 15);
            mGooglemap.animateCamera(cameraUpdate);
        } else {
            mProgressDialog.cancel();
        }
    }

    /**
     * update the city from which need to drop
     *
     * @param searchLocation
     */
    public void onEventMainThread(SearchLocation searchLocation) {
        // locationName is expected as "city:lat,lng"; for example "Town:12.30,76.64" gives city
        // "Town" and drop "12.30,76.64". Without a ':' the second split throws
        // ArrayIndexOutOfBoundsException.
        String cityName = searchLocation.locationName.split(":")[0];
        selectedDropLatLng = searchLocation.locationName.split(":")[1];
        // Uses the popup created by showRentalPopUp; before that, the field is null.
        mRentalPopUpDialog.setCityName(cityName);
    }

    /**
     * update the email for corporate user
     *
     * @param searchEmail
     */
    public void onEventMainThread(SearchEmail searchEmail) {
        // Passes the picked corporate user to the same popup instance.
        mRentalPopUpDialog.setCorpUser(searchEmail.corpUser);
    }

    @Override
    public void searchResult(Context mContext, String Address, LatLng latLng) {

    }

    @Override
    public void onDestroy() {
        CommonUtil.unregisterEventBus(this);
        mIsPaused = false;
        // Cancelling stops the timer's restart loop.
        mCountDownTimer.cancel();
        if (mQueue != null)
            mQueue.cancelAll("RideNowMapFragment");
        // The stored user type goes back to the account's corporate flag, dropping a switch made
        // on this screen.
        mIsCorp = SharedPreference.getInstance(getActivity()).getIsUserLoggedHasCorporate();
        SharedPreference.getInstance(getActivity()).setUserType(mIsCorp);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that exception is swallowed here.
        try {
            getActivity().unregisterReceiver(mNetworkChangeListener);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        CommonUtil.showSnackBar(snackBar, getString(R.string.gpsnotenabled), getActivity());
    }

    @Override
    public void onError(VolleyError volleyError) {
        // Clears the pending marks, so the next tick, reconnect or camera move can send a new
        // request.
        if (IsPreBookingCallTrue) {
            IsPreBookingCallTrue = false;
        }
        mIsToggleRequest = false;
        IsLoadingCarInProgress = false;
        loading_cars_pb.setVisibility(View.GONE);
        if (!mIsPaused) {
            // The dialog is kept while an additional-details request is still running.
            if (!mIsAdditionAPIRequestIsInProgress) {
                mProgressDialog.cancel();
            }
            // Before any service has been chosen, there is nothing valid to show.
            if (mServiceType == ServiceType.NONE) {
                disableAllTheViews();
            }
        }
        // Shows the error's message, or ". Please Retry." when it has none.
        Toast.makeText(getActivity(), (volleyError.getMessage() != null) ? volleyError.getMessage() : ". Please Retry.", Toast.LENGTH_SHORT).show();
        err_msg.setVisibility(View.VISIBLE);
        err_msg.setText("Server Unavailable, Please retry.");
        try {
            if (!mIsAdditionAPIRequestIsInProgress)
                mProgressDialog.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Finds the chosen service's entry for the chosen vehicle, keeps it for the rental popup and
     * puts its cars on the map. With no match, the map and mVehicleTypesModel stay as they were.
     */
    private void GetCarsDetails() {
        for (Services s : serviceList) {
            if (mServiceType == ServiceType.valueOf(s.getServiceCategory())) {

                /*
            *GEt Vehicle Type details using service type
             */
                ArrayList<VehicleTypesModel> BTM = s.getVehicleTypesModels();
                if (BTM != null && BTM.size() > 0) {
                    for (VehicleTypesModel v : BTM) {
                        if (mVehicleType == VehicleType.valueOf(v.getVehicalType())) {
                            mVehicleTypesModel = v;
                            loadCars(v);
                        }
                    }
                }
            }
        }
    }

    /**
     * state of the map load, the pre-booking request and the car loading
     */
    private boolean IsMapLoadComplete = false;
    /**
     * True from a location-driven request until its reply or error. While it is set, the timer and
     * network receiver skip refreshes, and onSuccessResponse redraws the rows instead of only
     * placing cars.
     */
    private boolean IsPreBookingCallTrue = false;
    /**
     * True while the request sent by onToggleCorporate is pending, so that only its refusal undoes
     * the switch.
     */
    private boolean mIsToggleRequest = false;
    /**
     * True from CallPreBookingDetailForLoadingCars until onSuccessResponse uses the reply for cars
     * or onError clears it.
     */
    private boolean IsLoadingCarInProgress = false;

    GroundOverlay overlay;
    /**
     * Target of the most recent camera change.
     */
    private LatLng center;
    @Override
    public synchronized void onSuccessResponse(Object response) {
        try {
            mProgressDialog.cancel();
        } catch (Exception e) {
        }
        if (!mIsPaused) {
            // The first successful reply clears the first-launch flag, so later requests report a
            // normal launch.
            if (SharedPreference.getInstance(getActivity()).getIsAppLaunchFirstTime()) {
                SharedPreference.getInstance(getActivity()).setIsAppLaunchFirstTime(false);
            }
            PreBookingDetailsModel responseModel;
            // A model cached on the app takes the place of the response. It is set to null at the
            // end, so it serves one reply; the camera listener passes it in on map load.
            if (CarZoneRentApp.preBookingDetailsModel != null)
                responseModel = CarZoneRentApp.preBookingDetailsModel;
            else
                responseModel = new Gson().fromJson(response.toString(), PreBookingDetailsModel.class);
            if (responseModel.getMetadata().getStatus().equals("SUCCESS")) {

                pickUp.setText(responseModel.getResponseObject().getAddress());
                if (responseModel.getResponseObject() != null && responseModel.getResponseObject().getLocationEnabled()) {
                    err_msg.setVisibility(View.GONE);
                    serviceList = responseModel.getResponseObject().getServices();

                    //throw loading cars only if the car is triggered by getting cars
                    if (IsLoadingCarInProgress && !IsPreBookingCallTrue) {
                        IsLoadingCarInProgress = false;
                        GetCarsDetails();
                    } else {
                        ServicesTypeUiLogic(serviceList);
                        if (mServiceType != ServiceType.NONE) {
                            VechileTypeUiLogic(serviceList);
                            EnableRideLaterButton();
                        }
                    }
                    showActiveBookingDetails(responseModel);

                    // If no vehicle could be chosen, the booking controls are disabled.
                    if (mVehicleType == VehicleType.NONE)
                        disableAllTheViews();
                    mUserProfileResponseModel = responseModel.getResponseObject().getUserProfileResponseModel();
                    if (mUserProfileResponseModel != null) {
                        // Facilitator and verified-corporate status are stored only when true; a
                        // false reply does not clear the stored flags.
                        mIsFacilitator = mUserProfileResponseModel.getFacilitatorStatus();
                        if (mIsFacilitator)
                            SharedPreference.getInstance(getActivity()).setIsUserIsFacilitator(mIsFacilitator);
                        if (mUserProfileResponseModel.getCorporateStatus().equalsIgnoreCase("VERIFIED_CORPORATE")) {
                            SharedPreference.getInstance(getActivity()).setIsUserLoggedInHarCorporate(true);
                        }
                    }

                } else if (!responseModel.getResponseObject().getLocationEnabled()) {
                    // The location is served but not enabled: the controls are disabled and the
                    // server's reason is shown if it has one.
                    disableAllTheViews();
                    String tmp = responseModel.getResponseObject().getLocation_disabled_reason();
                    if (tmp != null && tmp.length() > 0) {
                        err_msg.setVisibility(View.VISIBLE);
                        err_msg.setText(tmp);
                    }
                }
                if (responseModel.getResponseObject().getActiveBookingModel() != null && responseModel.getResponseObject().getActiveBookingModel().size() > 0)
                    showActiveBookingDetails(responseModel);

            } else {
                // error case: a refused switch of mode is undone, on screen too
                if (mIsToggleRequest) {
                    // Flips mIsCorp back and redraws, so both the screen and the stored user type
                    // return to the mode before the switch.
                    mIsCorp = !mIsCorp;
                    toggleSuccessFull(mIsCorp);
                }
                if (responseModel.getMetadata().getErrorMessage() != null) {
                    Toast.makeText(getActivity(), responseModel.getMetadata().getErrorMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Some thing went wrong, please retry.", Toast.LENGTH_LONG).show();
                }
                disableAllTheViews();
            }
        }
        // The flags are cleared even when paused, so a reply that arrives during a pause does not
        // leave later refreshes blocked.
        if (IsPreBookingCallTrue) {
            IsPreBookingCallTrue = false;
        }
        mIsToggleRequest = false;
        CarZoneRentApp.preBookingDetailsModel = null;
    }

    /**
     * lat long to address
     * async post execute
     */
    private GetLocationAsync.LatLongAddress mLatLongAddress = new GetLocationAsync.LatLongAddress() {
        @Override
        public void latlongToAddress(String address) {
            try {
                mEta.setText("");
                // A null address or "_null" shows the placeholder prompt.
                if (address == null || address.equals("_null")) {
                    pickUp.setText("");
                    pickUp.setText(getString(R.string.setpickup));
                } else {
                    // Keeps the text before the first "_" with "null" removed and a space added;
                    // for example "Main Street_x" shows "Main Street ".
                    String[] split = address.split("_");
                    if (split.length != 0 && split[0] != null) {
                        pickUp.setText(split[0].replace("null", "") + " ");
                    } else {
                        pickUp.setText("");
                        pickUp.setText(getString(R.string.setpickup));
                    }
                }
            } catch (Exception e) {
                // Any exception is printed and pickUp keeps whatever it held.
                e.printStackTrace();
            }
        }
    };

    private boolean IsSerchedLocation = false;
    /**
     * Camera change listener for getting the geo location and its address
     */
    private GoogleMap.OnCameraChangeListener mCameraChangeListener = new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            center = cameraPosition.target;
            // The first camera change counts as the map load. It unblocks the network receiver's
            // refresh and sends the first request, or uses the cached model.
            if (!IsMapLoadComplete) {
                IsMapLoadComplete = true;
                if (CarZoneRentApp.preBookingDetailsModel != null) {
                    onSuccessResponse(CarZoneRentApp.preBookingDetailsModel);
                } else {
                    getPreBookingDetails(true);
                    IsPreBookingCallTrue = true;
                }
                // Reverse-geocodes the first centre into pickUp.
                new GetLocationAsync(getActivity(), center.latitude, center.longitude, mLatLongAddress).execute();
            } else {
                // The move was made by code (navigation icon or timer), so the tag returns to
                // following and nothing is fetched or geocoded.
                if (mnavigationIcon.getTag() != null && mnavigationIcon.getTag().toString().equalsIgnoreCase("clicked"))
                    mnavigationIcon.setTag("R.drawable.ic_tipblue");
                else {
                    // A move caused by a search is skipped once, because the search handler
                    // already sent a request.
                    if (IsSerchedLocation)
                        IsSerchedLocation = false;
                    else {
                        Location temp = new Location("Temp");
                        temp.setLatitude(center.latitude);
                        temp.setLongitude(center.longitude);
                        // With no previous location, nothing is updated: the tag, address and
                        // location stay as they were.
                        if (mLocation == null)
                            return;
                        // A refresh goes out only after moving more than 25000 m from the last
                        // pickup. A 30 km pan refreshes; a 10 km pan only updates the address and
                        // the pickup.
                        int distance = (int) mLocation.distanceTo(temp);
                        if (distance > 25000) {
                            getPreBookingDetails(true);
                            IsPreBookingCallTrue = true;
                        }
                    }
                    mnavigationIcon.setImageResource(R.drawable.ic_tipgrey);
                    mnavigationIcon.setTag("R.drawable.ic_tipgrey");
                    new GetLocationAsync(getActivity(), center.latitude, center.longitude, mLatLongAddress).execute();
                    // mLocation follows the centre, so the next distance check measures from here.
                    mLocation.setLatitude(center.latitude);
                    mLocation.setLongitude(center.longitude);
                }
            }
        }
    };


    /**
     * update the service type views according to the pre-booking details response
     *
     * @param serviceList
     */
    public void ServicesTypeUiLogic(ArrayList<Services> serviceList) {
        // Stays true until the chosen service, or the first available one when none is chosen, is
        // found. Example: AIRPORT and LOCAL_RENTAL available with OUTSTATION chosen but
        // unavailable: nothing is kept, mLeastService ends as LOCAL_RENTAL, and rental is selected
        // below.
        boolean mDisableAllServiceType = true;
        // Set only for available services that are not chosen, so it ends as the last such service
        // in list order.
        ServiceType mLeastService = ServiceType.NONE;
        for (Services s : serviceList) {
            // valueOf throws IllegalArgumentException for a category that names no ServiceType
            // constant.
            ServiceType serviceType = ServiceType.valueOf(s.getServiceCategory());
            // Button labels come from the server on every redraw.
            String serviceLabel = s.getServiceLabel();
            switch (serviceType) {

                case POINT_TO_POINT:
                    //update the text label with the server tetx label
                    pointToPointText.setText(serviceLabel);
                    if (Boolean.parseBoolean(s.getIsAvailable())) {
                        // When no service is set, the first available one becomes the choice;
                        // later available ones are drawn white.
                        if (mServiceType == ServiceType.NONE || mServiceType == serviceType) {
                            mDisableAllServiceType = false;
                            mServiceType = serviceType;
                            pointToPointText.setEnabled(true);
                            pointToPointText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_taxi_yellow, 0, 0);
                        } else {
                            mLeastService = ServiceType.POINT_TO_POINT;
                            pointToPointText.setEnabled(true);
                            pointToPointText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_poini_to_point_white, 0, 0);
                        }
                        pointToPointText.setTextColor(getColor(getActivity(), R.color.black));
                    } else {
                        SetServiceSelection(pointToPointText, false, R.drawable.ic_taxi_grey, R.color.gray);
                    }
                    break;

                case AIRPORT:
                    airportText.setText(serviceLabel);
                    if (Boolean.parseBoolean(s.getIsAvailable())) {
                        if (mServiceType == ServiceType.NONE || mServiceType == serviceType) {
                            mDisableAllServiceType = false;
                            mServiceType = serviceType;
                            airportText.setEnabled(true);
                            airportText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_airport_yellow, 0, 0);
                        } else {
                            mLeastService = ServiceType.AIRPORT;
                            airportText.setEnabled(true);
                            airportText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_airport_white, 0, 0);
                        }
                        airportText.setTextColor(getColor(getActivity(), R.color.black));
                    } else {
                        SetServiceSelection(airportText, false, R.drawable.ic_airport_grey, R.color.gray);
                    }
                    break;

                case LOCAL_RENTAL:
                    rentalText.setText(serviceLabel);
                    if (Boolean.parseBoolean(s.getIsAvailable())) {
                        if (mServiceType == ServiceType.NONE || mServiceType == serviceType) {
                            mDisableAllServiceType = false;
                            mServiceType = serviceType;
                            rentalText.setEnabled(true);
                            rentalText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_rental_yellow, 0, 0);
                        } else {
                            mLeastService = ServiceType.LOCAL_RENTAL;
                            rentalText.setEnabled(true);
                            rentalText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_rental_white, 0, 0);
                        }
                        rentalText.setTextColor(getColor(getActivity(), R.color.black));
                    } else {
                        SetServiceSelection(rentalText, false, R.drawable.ic_rental_grey, R.color.gray);
                    }
                    break;

                case OUTSTATION:
                    outStationText.setText(serviceLabel);
                    if (Boolean.parseBoolean(s.getIsAvailable())) {
                        if (mServiceType == ServiceType.NONE || mServiceType == serviceType) {
                            mDisableAllServiceType = false;
                            mServiceType = serviceType;
                            outStationText.setEnabled(true);
                            outStationText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_outstation_yellow, 0, 0);
                        } else {
                            mLeastService = ServiceType.OUTSTATION;
                            outStationText.setEnabled(true);
                            outStationText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_outstation_white, 0, 0);
                        }
                        outStationText.setTextColor(getColor(getActivity(), R.color.black));
                    } else {
                        SetServiceSelection(outStationText, false, R.drawable.ic_outstation_grey, R.color.gray);
                    }
                    break;
            }
        }
        // The chosen service was absent or unavailable, so the code falls back to mLeastService.
        if (mDisableAllServiceType) {
            if (mLeastService != ServiceType.NONE) {
                switch (mLeastService) {
                    case POINT_TO_POINT:
                        SetServiceSelection(pointToPointText, true, R.drawable.ic_taxi_yellow, R.color.black);
                        break;
                    case AIRPORT:
                        SetServiceSelection(airportText, true, R.drawable.ic_airport_yellow, R.color.black);
                        break;
                    case LOCAL_RENTAL:
                        SetServiceSelection(rentalText, true, R.drawable.ic_rental_yellow, R.color.black);
                        break;
                    case OUTSTATION:
                        SetServiceSelection(outStationText, true, R.drawable.ic_outstation_yellow, R.color.black);
                        break;
                }
                mServiceType = mLeastService;
            } else {
                // Nothing is available: NONE blocks service and vehicle clicks until a later reply
                // chooses again.
                mServiceType = ServiceType.NONE;
                disableAllTheViews();
            }
        }
    }

    private void SetServiceSelection(TextView ServiceTextView, boolean mServiceSelected, int mTextViewDrawable, int TextColor) {
        ServiceTextView.setEnabled(mServiceSelected);
        ServiceTextView.setCompoundDrawablesWithIntrinsicBounds(0, mTextViewDrawable, 0, 0);
        ServiceTextView.setTextColor(getColor(getActivity(), TextColor));
    }

    // to fix deprecation backward compatiblity
    public static final int getColor(Context context, int id) {
        // Both branches return the resolved colour value for the resource id; the branch depends
        // only on the platform version.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    @Override
    public void onMapMove() {
    }

    /*
    * Disable all the views
     */
    @Override
    public void disableAllTheViews() {
        // Puts the screen into a non-bookable state: service row, vehicle row, ride-later button,
        // ETA and spinner.
        DisableAllServiceTypes();
        DisableAllVehicleViews();
        DisableRideLaterButton();
        mEta.setText("");
        loading_cars_pb.setVisibility(View.GONE);

    }

    private void DisableRideLaterButton() {
        rideLater.setEnabled(false);
        rideLater.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray));
    }

    private void EnableRideLaterButton() {
        rideLater.setEnabled(true);
        // Colours follow the mode tag: black with white text for "C", yellow with black text
        // otherwise.
        if (mToggleCorporate.getTag() != null && mToggleCorporate.getTag().toString().equalsIgnoreCase("C")) {
            rideLater.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            rideLater.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            rideLater.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellow));
            rideLater.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        }
    }

    // Disable all type of services and restring there corresponding ui states
    public void DisableAllServiceTypes() {
        ViewManager.DisableServiceType(getActivity(), airportText, rentalText, outStationText, pointToPointText);
        ViewManager.disableTheViews(airportText, rentalText, outStationText, pointToPointText);
    }

    public void DisableAllVehicleViews() {
        ViewManager.setBackGroundColorWhite(getActivity(), mEconomyText, mRegularText, mLuxuryText, mFamilyText);
        ViewManager.DisableVechileType(getActivity(), mEconomyText, mRegularText, mLuxuryText, mFamilyText);
        ViewManager.disableTheViews(mEconomyText, mRegularText, mLuxuryText, mFamilyText);
    }

    /*
    * add cars to map
     */
    private void loadCars(VehicleTypesModel vehicleTypesModel) {

        // With no map yet, nothing happens, and the spinner stays visible.
        if (mGooglemap != null) {
            // Clearing removes the previous markers and anything else drawn on the map.
            mGooglemap.clear();

            String tmp = vehicleTypesModel.getNearsetCabEta();
            // An ETA longer than one character is split on ','; for example "4,9" shows "4". A
            // null or one-character value shows the no-cabs text.
            if (tmp != null && tmp.length() > 1) {
                String[] split = tmp.split(",");
                mEta.setText(split[0]);
            } else {
                mEta.setText(getActivity().getResources().getText(R.string.no_cabs_available));
            }
            loading_cars_pb.setVisibility(View.GONE);
            ArrayList<TrackDriversModel> TDM = vehicleTypesModel.getDrivers();
            if (TDM != null && TDM.size() > 0) {
                // One icon, chosen from the vehicle type, is shared by all of this type's markers.
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(getVehicleIcon(VehicleType.valueOf(vehicleTypesModel.getVehicalType())));
                for (TrackDriversModel t : TDM) {
                    LatLng mCurrentLatlng = new LatLng(t.getCurrentLatitude(), t.getCurrentLng());
                    Marker mMarker = mGooglemap.addMarker(new MarkerOptions()
                            .snippet("")
                            .title((t.getEta() != null) ? t.getEta() : "")
                            .icon(icon)
                            .position(mCurrentLatlng));
                    mMarker.setTitle((t.getEta() != null) ? t.getEta() : "");
                    mMarker.hideInfoWindow();
                    // Google Maps shows one info window at a time, so after the loop the last
                    // driver's ETA stays visible.
                    mMarker.showInfoWindow();
                }
            }
        }
    }
}
