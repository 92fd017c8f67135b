/*
 * Confirms a login code sent to a phone number, with an optional admin path. The phone and admin
 * numbers come from intent extras. While the screen is in the foreground, an SMS receiver fills in
 * incoming codes. Verify and resend go through LoginController, and results come back as event-bus
 * events handled by the onEventMainThread overloads, chosen by event type. On a successful verify,
 * session data is stored in SharedPreference. New users then go to sign-up and existing users to
 * home, and finishAffinity clears this flow from the back stack.
 */
package melletec.crdapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.LoginController;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.LoginModel;
import melletec.crdapp.model.VerifyOTPModel;
import melletec.crdapp.model.VerifyOTPResponseObject;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.smsreceiver.SmsReceiver;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.CorporateProfileStatus;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Verifies the login OTP sent to the user's phone number.
 * ButterKnife View Binding
 */
public class VerifyOTPActivity extends Activity {

    @Bind(R.id.otp)
    EditText otpedit;


    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    /**
     * Phone number from the "phoneNumber" extra. It is the token suffix, the resend target, and
     * the number saved on success.
     */
    private String mPhoneNumber;
    private ProgressDialog mProgressDialog;
    @Bind(R.id.verify_otp)
    Button verifyOtp;

    /**
     * Fills the field with the code from an incoming SMS and moves the cursor to the end. It is
     * active only between onResume and onPause.
     */
    private SmsReceiver receiver = new SmsReceiver() {
        @Override
        protected void onSmsReceive(String sender, String otp) {
            otpedit.setText(otp);
            otpedit.setSelection(otpedit.getText().length());
        }
    };
    /**
     * Admin number from the "admin" extra. It chooses the admin verify path and sets the stored
     * admin flag.
     */
    private String mAdminNumber = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify_otp);
        ButterKnife.bind(this);
        //initializing progress dailog
        initProgressDialog();
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        mAdminNumber = getIntent().getStringExtra("admin");
        CommonUtil.registerEventBus(this);
        CarZoneRentApp.getInstance().trackEvent("VerifyOTP Activity", "Activity Show", "VerifyOTP Activity Event");
    }


    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // A high priority places this receiver early among receivers of the ordered SMS broadcast.
        intentFilter.setPriority(999);
        registerReceiver(receiver, intentFilter);
        super.onResume();


    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setCancelable(false);
        // The dialog is created hidden; requests show it and the event handlers dismiss it.
        mProgressDialog.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered again in onResume.
        unregisterReceiver(receiver);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.verify_otp)
    public void loginVerifyOTP() {
        // EditText.length counts characters. Zero gives the empty-code message and one to four
        // gives the invalid message, so "1234" is rejected while "12345" is sent.
        if (otpedit.length() == 0) {
            CommonUtil.showSnackBar(snackBar, getString(R.string.otpempty), this);
        } else if (otpedit.length() < 5) {
            CommonUtil.showSnackBar(snackBar, getString(R.string.enter_valid_otp), this);
        } else {
            makeVerifyOTPAPI();

        }
    }

    private void makeVerifyOTPAPI() {
        CommonUtil.hideSoftKey(this, verifyOtp);
        NetworkManager networkManager = new NetworkManager(VerifyOTPActivity.this);
        if (networkManager.isInternetConnected()) {
            mProgressDialog.show();
            RequestModel requestModel = new RequestModel();
            requestModel.setAuthToken(otpedit.getText().toString() + ":" + mPhoneNumber);

            // The admin path needs an admin number longer than 5 characters; a 5-character one
            // such as "12345" goes down the normal path. On the admin path, the token ends with
            // the admin number and the user's phone number is sent through setAdminPhoneNumber.
            if (mAdminNumber != null && mAdminNumber.length() > 5) {
                requestModel.setAuthToken(otpedit.getText().toString() + ":" + mAdminNumber);
                requestModel.setAdminPhoneNumber(mPhoneNumber);
                new LoginController(this).verifyAdminOTP(requestModel);
            } else {
                requestModel.setAuthToken(otpedit.getText().toString() + ":" + mPhoneNumber);
                new LoginController(this).verifyOTP(requestModel);
            }


        } else {
            // Without a connection, no request is made and the dialog stays hidden; only the
            // network error is shown.
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }

    }

    @OnClick(R.id.resend)
    public void resendOtp() {
        // When the phone number is null or empty, the resend does nothing and no message is shown.
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            makeResendAPI();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void makeResendAPI() {
        NetworkManager networkManager = new NetworkManager(VerifyOTPActivity.this);
        if (networkManager.isInternetConnected()) {
            mProgressDialog.show();
            RequestModel requestModel = new RequestModel();
            requestModel.setPhoneNumber(mPhoneNumber);
            // The reply arrives as a LoginModel event and is handled by the matching
            // onEventMainThread overload.
            new LoginController(this).validateLogin(requestModel);

        } else {
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }
    }

    /**
     * Verify result, delivered on the main thread while the screen is registered (from onCreate
     * until onDestroy). The status must equal "SUCCESS" exactly, including case.
     */
    public void onEventMainThread(VerifyOTPModel responseModel) {
        mProgressDialog.dismiss();
        if (responseModel.getMetaData().getStatus().equals("SUCCESS")) {
            VerifyOTPResponseObject verifyOTPResponseObject = responseModel.getResponseObject();
            SharedPreference.getInstance(this).setExistingUser(verifyOTPResponseObject.getExistingUser());
            SharedPreference.getInstance(this).setPhoneNumber(mPhoneNumber);
            SharedPreference.getInstance(this).setIsUserIsFacilitator(responseModel.getResponseObject().isFacilitator());
            // The last-GCM timestamp is set to now in milliseconds, before routing.
            SharedPreference.getInstance(this).setLastGCMTimeStamp(System.currentTimeMillis());
            if (verifyOTPResponseObject.getExistingUser()) {
                CarZoneRentApp.getInstance().trackEvent("VerifyOTP ExistingUser Action", "Button Pressed", "VerifyOTPExisting user Event");
                existingUser(verifyOTPResponseObject);
            } else {
                // A new user's token is saved here and also passed to the sign-up screen as an
                // extra.
                String authToken = verifyOTPResponseObject.getUserAuthToken();
                SharedPreference.getInstance(this).setAuthToken(authToken);
                newUser(verifyOTPResponseObject);
                CarZoneRentApp.getInstance().trackEvent("VerifyOTP NewUser Action", "Button Pressed", "VerifyOTPNew user Event");
            }

        } else {
            ErrorCase.getErrorMessage(snackBar, this, responseModel.getMetaData(), ErrorType.SERVER);
        }
    }

    /**
     * Resend result. The dialog is dismissed after either branch.
     */
    public void onEventMainThread(LoginModel responseModel) {
        String message = responseModel.getMetaData().getStatus();
        // TextUtils.isEmpty also covers a null status, which then goes to the error branch.
        if (!TextUtils.isEmpty(message) && message.equals("SUCCESS")) {
            Toast.makeText(this, "OTP re-send successfully", Toast.LENGTH_SHORT).show();
        } else {
            ErrorCase.getErrorMessage(snackBar, this, responseModel.getMetaData(), ErrorType.SERVER);

        }
        mProgressDialog.dismiss();
    }

    /**
     * when user is new then take to sign-up page
     */
    private void newUser(VerifyOTPResponseObject responseModel) {
        Intent mSignUpIntent = new Intent(this, SignUpActivity.class);
        mSignUpIntent.putExtra("authtoken", responseModel.getUserAuthToken());
        mSignUpIntent.putExtra("phoneNumber", mPhoneNumber);
        startActivity(mSignUpIntent);
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so Back from sign-up does not reopen login.
        finishAffinity();
    }

    /**
     * when user is existing then take to home page
     */
    private void existingUser(VerifyOTPResponseObject responseModel) {
        Boolean isCorp = false;
        // Enum.valueOf throws if the status string matches no constant, and throws
        // NullPointerException if it is null. Only VERIFIED_CORPORATE counts as corporate.
        CorporateProfileStatus corporateProfilseStatus = CorporateProfileStatus.valueOf(responseModel.getCoporateStatus());
        if (corporateProfilseStatus == CorporateProfileStatus.VERIFIED_CORPORATE) {
            isCorp = true;
        }
        String authToken = responseModel.getUserAuthToken();
        Intent mHomeIntent = new Intent(this, HomeActivity.class);
        //here it saved to sharedpreference
        SharedPreference.getInstance(this).setAuthToken(authToken);
        // One isCorp value sets both the user type and the corporate-login flag.
        SharedPreference.getInstance(this).setUserType(isCorp);
        SharedPreference.getInstance(this).setIsUserLoggedInHarCorporate(isCorp);
        SharedPreference.getInstance(this).setIsAppLaunchFirstTime(true);


        // Any non-empty admin number marks the session as admin, whereas the verify step's admin
        // path needed more than 5 characters.
        if (mAdminNumber != null && mAdminNumber.length() > 0) {
            SharedPreference.getInstance(this).setIsAdmin(true);
        } else {
            SharedPreference.getInstance(this).setIsAdmin(false);
        }
        Logger.get().d(this, "existing user state: in UN_AUTHORIZATION screen: " + SharedPreference.getInstance(this).getExistingUser());
        startActivity(mHomeIntent);
        finishAffinity();
    }

    /**
     * Network-level failures from either request dismiss the dialog and show a generic server
     * error.
     */
    public void onEventMainThread(RetrofitError retrofitError) {
        mProgressDialog.dismiss();
        ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.SERVER);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; events posted afterward are
        // not delivered to this activity.
        CommonUtil.unregisterEventBus(this);
        super.onDestroy();
    }
}
