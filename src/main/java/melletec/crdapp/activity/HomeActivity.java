/*
 * Serves as the app's main screen: a toolbar and navigation drawer around one container whose
 * content fragment is swapped by menu position, with one cached instance per screen and a title
 * looked up by the same position. Drawer picks go through onNavigationDrawerItemSelected, back
 * presses return to Book My Ride before leaving, and mCurrentFragmentPos records which screen is
 * shown. Alongside the UI it keeps push registration fresh: onCreate clears a stale token,
 * onResume starts the registration service when no token is stored, the broadcast receiver sends
 * the token to the server, and a Response event stamps the time that onCreate later checks.
 */
package melletec.crdapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.BookingDetailsController;
import melletec.crdapp.fragment.AboutUsFragment;
import melletec.crdapp.fragment.CustomerSupportFragment;
import melletec.crdapp.fragment.MyProfileFragment;
import melletec.crdapp.fragment.MyRidesFragment;
import melletec.crdapp.fragment.NavigationDrawerFragment;
import melletec.crdapp.fragment.Promo;
import melletec.crdapp.fragment.Referral;
import melletec.crdapp.fragment.RideNowMapFragment;
import melletec.crdapp.interfaces.SearchEmail;
import melletec.crdapp.interfaces.SearchLocation;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.CorpUser;
import melletec.crdapp.pushnotification.RegistrationIntentService;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.CarZoneRentConstants;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.Config;
import melletec.crdapp.util.DialogManager;
import melletec.crdapp.util.NetworkManager;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
    /**
     * Set true in initialize and false in onDestroy; being static, it can be read without a
     * reference to the activity.
     */
    public static boolean isAPPlaunched = false;
    private Toolbar toolbar;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Menu position of the screen in the container; Logout is never stored here, so the value
     * always names a real screen.
     */
    private int mCurrentFragmentPos;
    boolean IsAdmin;
    /**
     * Each screen fragment is created lazily by getFragment and then reused, so switching back to
     * a screen shows the same instance.
     */
    RideNowMapFragment rideNowMapFragment;
    MyRidesFragment myRidesFragment;
    MyProfileFragment myProfileFragment;
    CustomerSupportFragment customerSupportFragment;
    Promo promo;
    AboutUsFragment aboutUsFragment;
    Referral referral;
    IntentFilter gcmFilter;
    /**
     * Runs on the "GCM_RECEIVED_ACTION" broadcast and sends the stored push token together with
     * the auth token to the server.
     */
    BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String gcmToken = SharedPreference.getInstance(HomeActivity.this).getPUSH_TOKEN();

            // With an empty token or no connection nothing is sent; the saved timestamp then stays
            // old, so a later onCreate clears the token once the frequency has passed and
            // registration starts over.
            if (gcmToken.length() > 0 && new NetworkManager(HomeActivity.this).isInternetConnected()) {
                BookingDetailsController gcmController = new BookingDetailsController(HomeActivity.this);
                RequestModel requestModel = new RequestModel();
                requestModel.setAuthToken(SharedPreference.getInstance(HomeActivity.this).getAuthToken());
                requestModel.setGcmToken(gcmToken);
                gcmController.registerGCM(requestModel);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IsAdmin is set false here, so every branch guarded by !IsAdmin in this class runs.
        IsAdmin = false;
        //checking GCM Registration timestamp
        if (!IsAdmin) {
            long lastGcmTimeStamp = SharedPreference.getInstance(HomeActivity.this).getLastGCMTimeStamp();
            // The frequency is in days and is converted to milliseconds; a frequency of 1 gives 1
            // × 24 × 60 × 60 × 1000 = 86,400,000 ms. If no timestamp was ever saved and the getter
            // returns 0, the difference is the whole epoch time and the token is cleared. An empty
            // token makes onResume start RegistrationIntentService.
            if (System.currentTimeMillis() - lastGcmTimeStamp > Config.GCM_REGISTRATION_FREQUENCY * 24 * 60 * 60 * 1000) {
                SharedPreference.getInstance(HomeActivity.this).setPUSH_TOKEN("");
            }
        }

        setContentView(R.layout.activity_main_page);
        initialize();

        // get current location
        if ((CarZoneRentApp.mLocation == null)) {
            CarZoneRentApp.mLocation = new Location("Test");
            CarZoneRentApp.mLocation = ((CarZoneRentApp) getApplication()).GetLastKnownLocation();
        }

        // The first screen replaces whatever the container holds, which is a screen restored after
        // a recreation such as a rotation. Book My Ride is recorded so that picking it from the
        // drawer is treated as a reselect.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, getFragment(CarZoneRentConstants.MenuPos.BOOK_MY_RIDE));
        mCurrentFragmentPos = CarZoneRentConstants.MenuPos.BOOK_MY_RIDE;
        ft.commit();
    }

    private void initialize() {
        isAPPlaunched = true;
        // The receiver is registered here and unregistered in onDestroy, so it hears registration
        // broadcasts for the activity's whole life, not only while it is in the foreground.
        gcmFilter = new IntentFilter();
        gcmFilter.addAction("GCM_RECEIVED_ACTION");
        if (!IsAdmin) {
            registerReceiver(broad, gcmFilter);
        }

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // The stock back arrow is tinted white with SRC_ATOP, which keeps its shape and replaces
        // its colour.
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        initNavigationDrawer();
    }

    private void initNavigationDrawer() {
        // The drawer fragment comes from the layout, not from a transaction, so it can only be
        // found after setContentView; setUp then ties it to the drawer layout and to the toolbar
        // made the action bar just before.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(
                R.id.navigation_drawer);

        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume, so bus events reach this activity only while
        // it is in the foreground.
        CommonUtil.unregisterEventBus(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.get().d(this, "push token  " + SharedPreference.getInstance(this).getPUSH_TOKEN());
        // An empty token means none has been received yet or onCreate cleared a stale one; the
        // service is started to obtain a new one, whose arrival reaches the receiver above.
        if (SharedPreference.getInstance(this).getPUSH_TOKEN().length() == 0 && !IsAdmin) {
            startService(new Intent(this, RegistrationIntentService.class));
        }

        CommonUtil.registerEventBus(this);
        super.onResume();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Reselecting the screen already shown does nothing, except Logout, which shows its
        // dialog every time and never changes the displayed fragment.
        if (mCurrentFragmentPos != position ||  // Different fragment or
                position == CarZoneRentConstants.MenuPos.LOG_OUT) {
            // Replace current fragment
            if (position != CarZoneRentConstants.MenuPos.LOG_OUT) mCurrentFragmentPos = position;
            // mCurrentFragmentPos has already been updated, so showScreen and any later back press
            // see the new position.
            switch (position) {
                case CarZoneRentConstants.MenuPos.BOOK_MY_RIDE:
                    showScreen(position);
                    CarZoneRentApp.getInstance().trackEvent("BookMyRide Action", "Button Pressed", "BookMyRide Event");
                    break;
                case CarZoneRentConstants.MenuPos.MY_RIDE:
                    showScreen(position);
                    CarZoneRentApp.getInstance().trackEvent("MyRide Action", "Button Pressed", "MyRide Event");
                    break;
                case CarZoneRentConstants.MenuPos.MY_PROFILE:
                    showScreen(position);
                    CarZoneRentApp.getInstance().trackEvent("MyProfile Action", "MyProfile Pressed", "MyProfile Event");

                    break;
                case CarZoneRentConstants.MenuPos.REFERRAL:
                    showScreen(position);

                    CarZoneRentApp.getInstance().trackEvent("PROMO Action", "PROMO Pressed", "PROMO Event");
                    break;
                case CarZoneRentConstants.MenuPos.ABOUT_US:
                    showScreen(position);
                    CarZoneRentApp.getInstance().trackEvent("AboutUs Action", "AboutUs Pressed", "AboutUs Event");
                    break;
                case CarZoneRentConstants.MenuPos.CUSTOMER_SUPPORT:
                    showScreen(position);
                    CarZoneRentApp.getInstance().trackEvent("Customer_Support Action", "CustSupport Pressed", "Customer Support Event");
                    break;
                case CarZoneRentConstants.MenuPos.LOG_OUT:
                    mNavigationDrawerFragment.closeDrawer();
                    showLogOutAlert();
                    CarZoneRentApp.getInstance().trackEvent("LogOutAction Action", "Logout Pressed", "LogOut Event");
                    break;
                default:
                    // Unlisted positions also go to showScreen; getFragment gives null and
                    // getTitle the app name for any position they do not list.
                    showScreen(position);
                    break;

            }
        }
    }

    //method to show particular screen
    public void showScreen(int position) {
        //show fragment
        Fragment fragment = getFragment(position);
        // The fragment is shown before the toolbar title is set, and invalidateOptionsMenu then
        // asks for the options menu to be rebuilt for the new screen.
        showFragment(fragment, position);
        //set header title
        TextView toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolBarTitle.setText(getTitle(position));
        invalidateOptionsMenu();
    }

    //method to show fragment
    public void showFragment(Fragment fragment, int position) {
        // update the main content by replacing fragments
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The screen's title doubles as the fragment tag; onActivityResult finds My Rides by the
        // my_ride string, which getTitle returns for MY_RIDE.
        fragmentTransaction.replace(R.id.container, fragment, getTitle(position));
        fragmentTransaction.commit();
        // commit only schedules the transaction; executing pending transactions applies it now, so
        // the new fragment is attached when this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    private void showLogOutAlert() {
        new DialogManager().showCustomAlertDialogLogout(this);
    }

    //method to get Fragment
    private Fragment getFragment(int position) {
        // Returns the cached fragment for the position, creating it on first use; positions not
        // listed here, Logout among them, yield null.
        Fragment fragment = null;
        switch (position) {
            case CarZoneRentConstants.MenuPos.BOOK_MY_RIDE:
                if (rideNowMapFragment == null)
                    rideNowMapFragment = new RideNowMapFragment();
                fragment = rideNowMapFragment;
                break;
            case CarZoneRentConstants.MenuPos.MY_RIDE:
                if (myRidesFragment == null)
                    myRidesFragment = new MyRidesFragment();
                fragment = myRidesFragment;
                break;
            case CarZoneRentConstants.MenuPos.MY_PROFILE:
                if (myProfileFragment == null)
                    myProfileFragment = new MyProfileFragment();
                fragment = myProfileFragment;
                break;
            case CarZoneRentConstants.MenuPos.REFERRAL:
                if (referral == null) {
                    referral = new Referral();
                }
                fragment = referral;
                break;
            case CarZoneRentConstants.MenuPos.ABOUT_US:
                if (aboutUsFragment == null)
                    aboutUsFragment = new AboutUsFragment();
                fragment = aboutUsFragment;
                break;
            case CarZoneRentConstants.MenuPos.CUSTOMER_SUPPORT:
                if (customerSupportFragment == null)
                    customerSupportFragment = new CustomerSupportFragment();
                fragment = customerSupportFragment;

                break;
        }
        return fragment;
    }

    //method to show appropriate title
    private String getTitle(int position) {
        // Starts from the app name, which is kept for any position not in the switch.
        String title = getString(R.string.app_name);
        switch (position) {
            case CarZoneRentConstants.MenuPos.BOOK_MY_RIDE:
                title = getString(R.string.ride_now);
                break;
            case CarZoneRentConstants.MenuPos.MY_RIDE:
                title = getString(R.string.my_ride);
                break;
            case CarZoneRentConstants.MenuPos.MY_PROFILE:
                title = getString(R.string.profile);
                break;
            case CarZoneRentConstants.MenuPos.REFERRAL:
                title = getString(R.string.referral_code);
                break;
            case CarZoneRentConstants.MenuPos.ABOUT_US:
                title = getString(R.string.about_us);
                break;
            case CarZoneRentConstants.MenuPos.CUSTOMER_SUPPORT:
                title = getString(R.string.contactus);
                break;


        }
        return title;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent, as from an activity that finished without setting a result, is
        // skipped and only passed to the superclass.
        if (data != null) {
            Boolean fromRideDetails = data.getBooleanExtra("from_ride_details_screen", false);
            if (fromRideDetails) {
                Boolean isRefreshed = data.getBooleanExtra("is_booking_cancelled", false);
                if (isRefreshed) {
                    // Only when the ride details screen reports a cancelled booking is My Rides
                    // given the returned booking; if My Rides is not in the container the tag
                    // lookup gives null and the update is skipped.
                    ActiveBookingModel activeBookingDetails = data.getParcelableExtra("active_booking_details");
                    MyRidesFragment fragment = (MyRidesFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.my_ride));
                    if (fragment != null) {
                        fragment.updateActiveBookingData(activeBookingDetails);
                    }
                }
            } else {
                // Android delivers activity results before onResume, while the bus is still
                // unregistered from onPause, so registration is ensured here before posting, or
                // this activity would miss its own events.
                if (!(EventBus.getDefault().isRegistered(this))) {
                    EventBus.getDefault().register(this);
                }
                // Result code 2 carries a location name and 99 a CorpUser selection; each is
                // posted as its own event type so the subscriber for that type receives it.
                if (resultCode == 2) {
                    EventBus.getDefault().post(new SearchLocation(data.getStringExtra("location_name")));
                }

                if (resultCode == 99) {
                    EventBus.getDefault().post(new SearchEmail((CorpUser) data.getParcelableExtra("corp_user_selection")));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * EventBus calls this on the main thread for any posted RetrofitError; the error is only
     * logged.
     */
    public void onEventMainThread(RetrofitError retrofitError) {
        Logger.get().e(this, "" + retrofitError);
    }

    public void onEventMainThread(Response response) {

        // Any Response posted on the bus records the current time as the last GCM timestamp, which
        // onCreate compares against the registration frequency.
        SharedPreference.getInstance(HomeActivity.this).setLastGCMTimeStamp(System.currentTimeMillis());
        Logger.get().e(this, "success push" + response.getStatus());
    }

    @Override
    protected void onDestroy() {
        isAPPlaunched = false;
        // Marks the user as existing once this screen is destroyed, and logs the stored value
        // back.
        SharedPreference.getInstance(this).setExistingUser(true);
        Logger.get().d(this, "existing user state: " + SharedPreference.getInstance(this).getExistingUser());
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as when initialize skipped registration; the catch lets onDestroy go on
            // to super.onDestroy.
            unregisterReceiver(broad);
        } catch (Exception ex) {

        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: drawer state first, then any non-home screen returns to Book My
        // Ride with the drawer selection kept in sync. Only from Book My Ride does back leave the
        // activity.
        if (mNavigationDrawerFragment.getDrawerStatus())
            mNavigationDrawerFragment.setDrawerStatus(true);
        else if (mCurrentFragmentPos == CarZoneRentConstants.MenuPos.BOOK_MY_RIDE) {
            super.onBackPressed();
        } else {
            showScreen(CarZoneRentConstants.MenuPos.BOOK_MY_RIDE);
            // Setting the position before selectItem means that if the drawer reports the
            // selection back through onNavigationDrawerItemSelected, it is seen as a reselect and
            // the screen is not replaced a second time.
            mCurrentFragmentPos = CarZoneRentConstants.MenuPos.BOOK_MY_RIDE;
            mNavigationDrawerFragment.selectItem(CarZoneRentConstants.MenuPos.BOOK_MY_RIDE);
        }
    }

}
