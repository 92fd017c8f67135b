/*
 * Login screen that checks a typed phone number, asks the server to start login, and on success
 * opens the OTP verification screen with that number. login runs the local checks and, when
 * online, shows a blocking progress dialog and hands a request to LoginController. The reply
 * arrives as a LoginModel or RetrofitError on the event bus registered in onCreate and
 * unregistered in onDestroy, and each handler dismisses the dialog. IsPaused, kept by onResume and
 * onPause, stops a success reply from opening the next screen while the activity is paused.
 */
package melletec.crdapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.LoginController;
import melletec.crdapp.model.LoginModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.Config;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends Activity {

    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    @Bind(R.id.phone_number)
    EditText phoneNumber;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.privacy_policy)
    TextView privacy_policy;
    @Bind(R.id.terms_use)
    TextView terms_use;
    private boolean IsPaused;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, since the binder finds views in the inflated layout.
        ButterKnife.bind(this);
        initProgressDialog();
        phoneNumber.setSelection(phoneNumber.getText().length());
        //Init Event Bus
        CommonUtil.registerEventBus(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IsPaused = false;
    }

    /**
     * Back Press
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        IsPaused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //Unregister EventBus
        CommonUtil.unregisterEventBus(this);
        // Dismissing here keeps the dialog from outliving the activity if a request is still
        // pending.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * ProgressDialog Creation
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so back or outside taps cannot hide it while a request is outstanding;
        // only the response handlers dismiss it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated by this activity get the app's
        // custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.login)
    public void login() {
        String phoneNo = phoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            CommonUtil.showSnackBar(snackBar, getString(R.string.phone_number_cant_be_empty), this);
        } else if (phoneNo.length() < 10) {
            CommonUtil.showSnackBar(snackBar, getString(R.string.enter_valid__phone_no), this);
        } else {
            try {
                // Stored app data is wiped before each new attempt; a failure while clearing is
                // ignored so the request is still made.
                SharedPreference.getInstance(this).clearAppData();
            } catch (Exception e) {
            }
            //login request
            makeLoginAPI(phoneNo);
        }
    }

    @OnClick(R.id.terms_use)
    public void terms_use() {
        // The terms and privacy links open through an ACTION_VIEW intent, which hands the http URL
        // to an app that can show it.
        String url = "http://www.company.example/terms-of-use.php";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @OnClick(R.id.privacy_policy)
    public void privacy_policy() {
        String url = "http://www.company.example/privacy-policy.php";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void makeLoginAPI(String phoneNumber) {
        //Track the event
        CarZoneRentApp.getInstance().trackEvent("Login Button", "Pressed", "Login Event");
        CommonUtil.hideSoftKey(this, login);

        //Check internet connection
        if (new NetworkManager(this).isInternetConnected()) {
            // The dialog stays up until one of the onEventMainThread handlers dismisses it.
            mProgressDialog.show();
            RequestModel requestModel = new RequestModel();
            requestModel.setPhoneNumber(phoneNumber);
            LoginController loginController = new LoginController(this);
            loginController.validateLogin(requestModel);
        } else {
            ErrorCase.getErrorMessage(snackBar, LoginActivity.this, null, ErrorType.NETWORK);
        }
    }

    @OnClick(R.id.help)
    public void help() {
        //Track the event
        CarZoneRentApp.getInstance().trackEvent("Login Activity Help Button", "Pressed", "Help Event");
        //Make a call
        CommonUtil.makeCall(this, Config.CALL_CENTER_NUMBER);
    }

    /**
     * Handles the server reply to validateLogin; a status of exactly "SUCCESS" opens
     * VerifyOTPActivity, while anything else, an empty status included, is shown as a server
     * error.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(LoginModel responseModel) {
        String message = responseModel.getMetaData().getStatus();
        if (!TextUtils.isEmpty(message) && message.equals("SUCCESS")) {
            if (!IsPaused) {
                Intent intent = new Intent(LoginActivity.this, VerifyOTPActivity.class);
                // The number is read from the field at reply time, not taken from the request that
                // was sent.
                intent.putExtra("phoneNumber", phoneNumber.getText().toString());
                startActivity(intent);
            }
        } else {
            //Error Message
            ErrorCase.getErrorMessage(snackBar, LoginActivity.this, responseModel.getMetaData(), ErrorType.SERVER);
        }
        // Dismissed on both branches, including when navigation was skipped because the activity
        // was paused.
        mProgressDialog.dismiss();
    }

    /**
     * A failed request ends like a rejected one: dialog dismissed and the server error shown, here
     * with no meta data.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RetrofitError retrofitError) {
        mProgressDialog.dismiss();
        //Error Message
        ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.SERVER);
    }
}
