/*
 * Shows a splash screen with three animated dots while deciding where to send the user. onCreate
 * starts the dot animation, warns when offline, checks Google Play services, asks the application
 * for location updates and starts a ten-second timer. The timer polls the last known location
 * every 2.5 seconds. It calls MakePreFetchCall once, as soon as a recent, accurate fix appears or
 * when time runs out. MakePreFetchCall either requests pre-booking details, whose callback opens
 * the home or login screen, or goes straight to login or sign-up based on the stored token and
 * existing-user flag. onBackPressed and onDestroy both cancel the dot timer.
 */
package melletec.crdapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.PreBookingDetailsModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.CarZoneRentConstants;
import melletec.crdapp.util.NetworkManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;

import retrofit.RetrofitError;

public class SplashScreenActivity extends Activity {
    /**
     * Only results arriving with this request code are handled in onActivityResult.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 12345;
    CountDownTimer mAnimationThred;
    private ApiService mApiService;
    private NetworkManager mCheckInternetConnectivity;
    /**
     * Three dot views; counter picks which one is highlighted.
     */
    private TextView[] mProgressDot = new TextView[3];
    /**
     * Receives the pre-booking reply requested in MakePreFetchCall.
     */
    private ServerResponse mPrebookingCallBack = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {
            // Status is trimmed and compared without case, so " success " also counts as success.
            if (((PreBookingDetailsModel) object).getMetadata().getStatus().toString().trim().equalsIgnoreCase("SUCCESS")) {
                // Kept in a static field on the application class so later screens can read the
                // fetched details.
                CarZoneRentApp.preBookingDetailsModel = (PreBookingDetailsModel) object;
                if (((PreBookingDetailsModel) object).getResponseObject().getUserProfileResponseModel() != null) {
                    // The profile is stored as a Gson JSON string only when the reply includes
                    // one.
                    SharedPreference.getInstance(SplashScreenActivity.this).setUserProfile(new Gson().toJson(((PreBookingDetailsModel) object).getResponseObject().getUserProfileResponseModel()));
                }
                startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
            }
            // Goes through onBackPressed so the dot timer is cancelled and the splash finishes,
            // keeping it out of the back stack.
            onBackPressed();
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            // A request failure still opens the home screen, just without fresh pre-booking
            // details.
            startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            onBackPressed();
        }
    };
    /**
     * Index of the dot to highlight next, cycling 0, 1, 2.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        mProgressDot[0] = (TextView) findViewById(R.id.dot_progress1);
        mProgressDot[1] = (TextView) findViewById(R.id.dot_progress2);
        mProgressDot[2] = (TextView) findViewById(R.id.dot_progress3);
        startTextAnimation();
        mCheckInternetConnectivity = new NetworkManager(this);//Create NetworkManager Object
        boolean mIsNetworkAvailabe = mCheckInternetConnectivity.isInternetConnected();// check network availability
        if (!mIsNetworkAvailabe) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();//Toast Message if internet is not connected
        }
        mApiService = new ApiService(this);//create api service object
        Integer resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            // getErrorDialog can return null for some result codes, so the dialog is shown only
            // when one exists.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0);
            if (dialog != null)
                dialog.show();
        }
        ((CarZoneRentApp) getApplication()).RegisterLocationUpdates();
        // Location updates are requested first so fixes can arrive while the timer polls.
        startCountDownTimer();
    }

    private void startTextAnimation() {
        // Ten minutes in total with a tick every two seconds; onFinish restarts it, so the dots
        // cycle until cancel is called.
        mAnimationThred = new CountDownTimer(1000 * 60 * 10, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Highlight one dot at a time, cycling through the three
                for (int x = 0; x < 3; x++) {
                    if (x == counter) {
                        mProgressDot[x].setTextColor(ContextCompat.getColor(SplashScreenActivity.this, R.color.yellow_deep));
                    } else {
                        mProgressDot[x].setTextColor(ContextCompat.getColor(SplashScreenActivity.this, R.color.white));
                    }
                }
                // Wraps after 2: highlights go 0, 1, 2, 0, 1 and so on.
                counter++;
                if (counter > 2) {
                    counter = 0;
                }
            }

            @Override
            public void onFinish() {
                start();
            }
        };
        mAnimationThred.start();
    }

    public void startCountDownTimer() {
        // Ten seconds with ticks every 2.5 seconds gives about four polls, starting right away,
        // before onFinish.
        new CountDownTimer(10000, 2500) {
            // Ensures MakePreFetchCall runs only once across the ticks and onFinish.
            boolean IsPrefetchCalled = false;

            public void onTick(long millisUntilFinished) {
                Location mLocation = ((CarZoneRentApp) getApplication()).GetLastKnownLocation();
                // A fix qualifies when its time is set, it is under 120000 ms (two minutes) old
                // and its accuracy truncates below 50 metres. A 30-second-old fix at 20 m starts
                // the call at once; a three-minute-old fix waits.
                if (mLocation.getTime() > 0 && (System.currentTimeMillis() - mLocation.getTime()) < 120000 && (int) mLocation.getAccuracy() < 50) {
                    if (!IsPrefetchCalled)
                        MakePreFetchCall(mLocation);
                    IsPrefetchCalled = true;
                    // Cancelling stops later ticks and onFinish, so no second call happens.
                    cancel();
                }
            }

            public void onFinish() {
                Location location = ((CarZoneRentApp) getApplication()).GetLastKnownLocation();
                // On timeout the last location is used whatever its age or accuracy.
                if (!IsPrefetchCalled)
                    MakePreFetchCall(location);
                else
                    IsPrefetchCalled = false;
                cancel();
            }
        }.start();
    }

    public void MakePreFetchCall(Location mLocation) {
        // A pre-booking request needs both a stored token and the existing-user flag.
        if (!TextUtils.isEmpty(SharedPreference.getInstance(this).getAuthToken()) && SharedPreference.getInstance(this).getExistingUser()) {
            RequestModel requestModel = new RequestModel();
            boolean isCorp = SharedPreference.getInstance(this).getIsUserLoggedHasCorporate();
            boolean isFacilitator = SharedPreference.getInstance(this).getIsUserIsFacilitator();
            // The user counts as corporate if either flag is true.
            requestModel.setIsCorporateUser(isCorp | isFacilitator);
            requestModel.setAuthToken(SharedPreference.getInstance(this).getAuthToken());
            // Sent as a "latitude,longitude" string.
            requestModel.setLocation(mLocation.getLatitude() + "," + mLocation.getLongitude());
            requestModel.setIsRideNow(false);
            requestModel.setApplaunch(String.valueOf(true));
            requestModel.setversion(CarZoneRentApp.AppVersion);
            mApiService.executeRequest(requestModel, mPrebookingCallBack, CarZoneRentConstants.API.PRE_BOOKING_DETAILS);
            ((CarZoneRentApp) getApplication()).saveLastLocation(mLocation);
        } else {
            Logger.get().e(this, "Auth token empty: " + TextUtils.isEmpty(SharedPreference.getInstance(this).getAuthToken()));
            String mAuthKey = SharedPreference.getInstance(this).getAuthToken();
            // No token: go to login and clear any earlier pre-booking details.
            if (TextUtils.isEmpty(mAuthKey)) {
                startActivity(new Intent(this, LoginActivity.class));
                CarZoneRentApp.preBookingDetailsModel = null;//Pre booking model to null
                onBackPressed();
            } else if (!TextUtils.isEmpty(mAuthKey) && !SharedPreference.getInstance(this).getExistingUser()) {//Sign up screen intent
                Intent intent = new Intent(this, SignUpActivity.class);
                intent.putExtra("authtoken", mAuthKey);
                intent.putExtra("phoneNumber", SharedPreference.getInstance(this).getPhoneNumber());
                startActivity(intent);
                CarZoneRentApp.preBookingDetailsModel = null;
                onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For REQUEST_CHECK_SETTINGS, OK re-registers location updates and cancel leaves the
        // splash; other codes are ignored.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        ((CarZoneRentApp) getApplication()).RegisterLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        onBackPressed();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the dot timer before the activity finishes, so no tick touches a closed screen.
        mAnimationThred.cancel();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also ends the dot timer when the screen goes without a back press, as on a rotation.
        mAnimationThred.cancel();
        super.onDestroy();
    }
}
