/*
 * Collects first name, last name, email, gender and an optional promo code to register a user
 * whose auth token and phone number arrive as intent extras. submitClick validates the fields in a
 * fixed order; if all pass, makeSignUpAPI builds a RequestModel and hands it to LoginController.
 * The reply comes back through the event bus to one of the two onEventMainThread handlers. On
 * success the token and user flags are saved and the home screen replaces the task; otherwise a
 * message is shown. The progress dialog is built in onCreate, shown before the request and
 * dismissed by whichever handler receives the result.
 */
package melletec.crdapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.LoginController;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.LoginModel;
import melletec.crdapp.requestmodel.RegistrationRequestModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUpActivity extends Activity {
    @Bind(R.id.f_name)
    EditText firstName;
    @Bind(R.id.email_id)
    EditText emailId;
    @Bind(R.id.l_name)
    EditText lastName;
    @Bind(R.id.male)
    RadioButton male;
    @Bind(R.id.female)
    RadioButton female;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackbar;
    /**
     * Becomes true the first time the male button is touched and is not reset here.
     */
    boolean isfirstcheckboxselected=false;
    /**
     * Copied from the text fields by setValues on each submit; submitClick validates them and
     * makeSignUpAPI sends them.
     */
    private String mFirstName;
    private String mLastName;
    private String mEmailId;
    /**
     * Token from the launching intent, sent with the request and saved to preferences only after a
     * successful reply.
     */
    private String mUserAuthToken;
    /**
     * Set by submitClick from the male or female string resource, depending on which button is
     * checked.
     */
    private String mGender;
    private ProgressDialog mProgressDialog;
    /**
     * Tapping this link shows or hides mPromoCodeText.
     */
    private TextView mPromoCode;
    private EditText mPromoCodeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Fills the @Bind fields from the inflated layout; they stay null until this call.
        ButterKnife.bind(this);
        mPromoCode = (TextView) findViewById(R.id.promo_code);
        mPromoCodeText = (EditText) findViewById(R.id.etv_promo_code);
        // OR-ing in the underline flag keeps the text's existing paint flags.
        mPromoCode.setPaintFlags(mPromoCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPromoCodeText.getVisibility() == View.GONE) {
                    mPromoCodeText.setVisibility(View.VISIBLE);
                } else {
                    mPromoCodeText.setVisibility(View.GONE);
                }
            }
        });
        // Lets this activity receive the LoginModel or RetrofitError posted after the sign-up
        // request; onDestroy undoes it.
        CommonUtil.registerEventBus(this);//Register event bus.
        // The launching intent must carry extras with an "authtoken" entry; makeSignUpAPI later
        // reads "phoneNumber" from the same extras.
        mUserAuthToken = getIntent().getExtras().getString("authtoken");
        initProgressDialog();
        CarZoneRentApp.getInstance().trackEvent("SignUp Activity", "Activity Show", "SignUp Activity Event");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtil.unregisterEventBus(this);//Un register event bus.
        // Dismissing here keeps a dialog that is still showing from outliving its activity window.
        mProgressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back opens the login screen first and then closes this screen.
        Intent gotologin_intent = new Intent(this, LoginActivity.class);
        startActivity(gotologin_intent);
        super.onBackPressed();
        finish();
    }

    private void setValues() {
        mFirstName = firstName.getText().toString();
        mLastName = lastName.getText().toString();
        mEmailId = emailId.getText().toString();
    }
    /* Note:Button selection codiion applied  here*/
    @OnTouch(R.id.male)
    public boolean clickCashCard() {
        // Both buttons are set by hand because the touch is consumed, so exactly one stays
        // checked.
        male.setChecked(true);
        female.setChecked(false);
        if (!isfirstcheckboxselected){}
        isfirstcheckboxselected=true;
         /* Note:Event consumed here*/
      return true;
    }
    /* Note:Button selection codiion applied  here*/
    @OnTouch(R.id.female)
    public boolean clickByCash() {
        // Mirrors clickCashCard: female checked, male cleared, touch consumed.
        male.setChecked(false);
        female.setChecked(true);
        return true;
    }

    @OnClick(R.id.submit)
    public void submitClick() {
        setValues();
        // Each field must be non-empty and must not start with a space. The first failing check,
        // in the order first name, last name, email, picks the snackbar message. For example, a
        // first name of " Ann" reports the first name even if the email is blank too.
        if (!TextUtils.isEmpty(mFirstName) && !mFirstName.startsWith(" ")) {
            if (!TextUtils.isEmpty(mLastName) && !mLastName.startsWith(" ")) {
                if (!TextUtils.isEmpty(mEmailId) && !mEmailId.startsWith(" ")) {

                    if (!CommonUtil.isEmailValid(mEmailId)) {

                        CommonUtil.showSnackBar(snackbar, getResources().getString(R.string.entervalidemail), this);
                    } else {
                        // Neither button checked shows the gender message and returns before any
                        // request is made.
                        if (male.isChecked()) {
                            mGender = getString(R.string.male);
                        } else if (female.isChecked()) {
                            mGender = getString(R.string.female);
                        } else {
                            CommonUtil.showSnackBar(snackbar, getResources().getString(R.string.genderempty), this);
                            return;
                        }
                        makeSignUpAPI();
                    }

                } else {
                    CommonUtil.showSnackBar(snackbar, getResources().getString(R.string.enteremailid), this);
                }
            } else {
                CommonUtil.showSnackBar(snackbar, getResources().getString(R.string.enterlastname), this);
            }
        } else {
            CommonUtil.showSnackBar(snackbar, getResources().getString(R.string.enterfirstname), this);
        }
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the user cannot close it while waiting; it closes through dismiss in
        // the event handlers or in onDestroy.
        mProgressDialog.setCancelable(false);
    }

    private void makeSignUpAPI() {
        // The keyboard is hidden before the network check, so it is hidden in both branches.
        CommonUtil.hideSoftKey(this, submit);// To hide the soft key
        NetworkManager networkManager = new NetworkManager(this);
        if (networkManager.isInternetConnected()) {

            CarZoneRentApp.getInstance().trackEvent("SignUp Action","SignUp Pressed", "SignUp Event");
            mProgressDialog.show();
            RequestModel requestModel = new RequestModel();
            RegistrationRequestModel registrationRequestModel = new RegistrationRequestModel();
            // The field is read again here, but it holds the same text setValues copied moments
            // earlier.
            registrationRequestModel.setEmailId(emailId.getText().toString());
            registrationRequestModel.setFname(mFirstName);
            registrationRequestModel.setLname(mLastName);
            registrationRequestModel.setGender(mGender);
            // The referral code is sent whenever the input has text, even if the input has been
            // hidden again.
            if (mPromoCodeText.getText().toString().length() > 0) {
                registrationRequestModel.setReferral_code(mPromoCodeText.getText().toString());
            }
            registrationRequestModel.setPhonenumber(getIntent().getExtras().getString("phoneNumber"));
            requestModel.setAuthToken(mUserAuthToken);
            requestModel.setRegistrationRequestModel(registrationRequestModel);
            LoginController loginController = new LoginController(this);
            // No result returns here; the outcome arrives later through the onEventMainThread
            // handlers.
            loginController.registerUser(requestModel);
        }
        else {
            CommonUtil.showSnackBar(snackbar, getResources().getString(R.string.no_internet), this);
        }
    }

    public void onEventMainThread(LoginModel responseModel) {

        String status = responseModel.getMetaData().getStatus();
        // The comparison is case-sensitive: only the exact text "SUCCESS" takes this branch.
        if (status.equals("SUCCESS")) {
            Logger.get().d(this, status);
            Intent home_intent = new Intent(this, HomeActivity.class);
            // Saves the token and marks the user as an existing, non-corporate user.
            // SplashScreenActivity reads the token and existing-user flag on the next launch to
            // choose its path.
            SharedPreference.getInstance(this).setAuthToken(mUserAuthToken);
            SharedPreference.getInstance(this).setUserType(false);
            SharedPreference.getInstance(this).setIsUserLoggedInHarCorporate(false);
            SharedPreference.getInstance(this).setIsAppLaunchFirstTime(true);
            SharedPreference.getInstance(this).setExistingUser(true);

            startActivity(home_intent);
            // finishAffinity closes this activity and those below it in the task, so back from
            // home does not return to sign-up.
            finishAffinity();
        } else {
            String errorMessage = responseModel.getMetaData().getErrorMessage();
            // A null or empty server message falls back to a fixed retry text.
            if (errorMessage == null || TextUtils.isEmpty(errorMessage)) {
                errorMessage = "some thing went wrong, please retry.";
            }
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Dismissed after either branch, so the dialog closes on every LoginModel reply.
        mProgressDialog.dismiss();
    }

    public void onEventMainThread(RetrofitError retrofitError) {
        mProgressDialog.dismiss();
        // A network or HTTP failure shows the generic server error on the snackbar instead of a
        // toast.
        ErrorCase.getErrorMessage(snackbar,this,null, ErrorType.SERVER);
    }
}
