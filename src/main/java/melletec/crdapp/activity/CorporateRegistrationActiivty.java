/*
 * Runs a corporate onboarding screen: the user enters an official email, which is sent to the
 * LOGIN_EMAIL endpoint, and the reply picks one of three panels or closes the screen. The
 * OTP-entry, OTP-verify and new-company containers are switched so that one is shown at a time,
 * and the shared field message holds the email last submitted, which Verify and Resend reuse.
 * Replies come back through three ServerResponse callbacks, one per endpoint; each dismisses the
 * shared progress dialog first. The city list arrives inside a LOGIN_EMAIL or OTP_VERIFY_EMAIL
 * reply, so the city picker and company save only work after one of those has succeeded.
 */
package melletec.crdapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.model.CorCities;
import melletec.crdapp.model.LoginModel;
import melletec.crdapp.model.NewCorporate;
import melletec.crdapp.model.NewCorporateModel;
import melletec.crdapp.model.VerifyOTPModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.CarZoneRentConstants;
import melletec.crdapp.util.DialogManager;
import melletec.crdapp.util.ViewManager;

import java.util.ArrayList;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the click listener for every button on the screen, so onClick dispatches on view id.
 */
public class CorporateRegistrationActiivty extends AppCompatActivity implements View.OnClickListener {

    ImageView mHamBerger;
    /**
     * These three containers are the panels the flow moves between; code shows one with
     * setVisibility and passes the other two to ViewManager.hideTheViews.
     */
    LinearLayout mOtpContainer;
    LinearLayout mVerifyOtpContainer;
    LinearLayout mNewCompanyContainer;
    TextView mEmailStatic;
    TextView mEmailStatic2;
    Button mEditEmail;
    TextView mChangeEmaiol;
    Button mResend;
    EditText mOtp;
    Button mVerify;
    EditText mCompnyPin;
    EditText mNewCompanyName;
    /**
     * Non-cancelable, shown after each request is queued and dismissed at the start of every
     * success and failure callback.
     */
    ProgressDialog mProgressDialog;
    EditText mNewCompanyAddress;
    EditText mNewCompanyAddress1;
    TextView mSelectCity;
    Button mSaveCompanyProfile;
    Button mSendOtp;
    Button mCancel;
    EditText mEmail;
    ApiService mApiService;
    /**
     * Filled from the cor_cities field of a LOGIN_EMAIL or OTP_VERIFY_EMAIL reply; null until one
     * of those arrives.
     */
    ArrayList<CorCities> mCorCityList;
    /**
     * Id of the city picked in the dialog, sent as the corp city id when saving a new company.
     */
    int mSelectCityId;
    /**
     * Email last submitted via Send OTP, or taken from the launching intent; used as the address
     * for Verify and Resend.
     */
    String message;
    /**
     * Handles LOGIN_EMAIL replies from both Send OTP and Resend, choosing between OTP entry,
     * new-company form, or finishing as a registered corporate user.
     */
    private ServerResponse mServerResponse = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {
            mProgressDialog.dismiss();
            // Status is compared ignoring case, so "success" and "SUCCESS" both take this branch.
            if (((LoginModel) object).getMetaData().getStatus().equalsIgnoreCase("SUCCESS")) {
                // OTP was sent, so the verify panel is shown and its label echoes the email field.
                if (((LoginModel) object).getResponseObject().is_otp_sent()) {
                    ViewManager.hideTheViews(mOtpContainer, mNewCompanyContainer);
                    mVerifyOtpContainer.setVisibility(View.VISIBLE);
                    mEmailStatic.setText(mEmail.getText().toString().trim());
                } else if (!((LoginModel) object).responseObject.is_cor_registered_company() && ((LoginModel) object).getResponseObject().is_email_already_verified()) {
                    // Email is already verified but no company is registered for it, so the
                    // new-company form opens and the city list is kept for the picker.
                    ViewManager.hideTheViews(mOtpContainer, mVerifyOtpContainer);
                    mNewCompanyContainer.setVisibility(View.VISIBLE);
                    mEmailStatic2.setText(mEmail.getText().toString().trim());
                    mCorCityList = ((LoginModel) object).getResponseObject().cor_cities;
                } else {
                    // Remaining success case: flags the corporate login in SharedPreference and
                    // closes with result code 8080 for the caller.
                    SharedPreference.getInstance(CorporateRegistrationActiivty.this).setIsUserLoggedInHarCorporate(true);
                    setResult(8080);
                    finish();
                }
            } else {
                // HTTP status arrives as a string and is parsed below; both dialogs use this
                // listener to close the screen on dismiss.
                String mStatus = ((LoginModel) object).getMetaData().getHttpStatus();

                final DialogManager dialogManager = new DialogManager();
                View.OnClickListener onDismisslistener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CorporateRegistrationActiivty.this.finish();
                    }
                };

                // Stays null unless the 404 case below sets it, which selects the single-button
                // dialog.
                View.OnClickListener mOnClickListener = null;

                // Only 404 gets special handling; every other status falls through to the plain
                // error dialog.
                switch (Integer.parseInt(mStatus)) {
                    case 404:
                        // A 404 for an email whose company is already registered offers to email
                        // the company admin, with a fixed subject, through a chooser.
                        if (((LoginModel) object).responseObject != null && ((LoginModel) object).responseObject.is_cor_registered_company()) {
                            mOnClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                            "mailto", ((LoginModel) object).getResponseObject().getCorp_admin_email(), null));
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Request for On-Boarding through CRD App");
                                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                                    // Screen closes right after the chooser is launched.
                                    finish();
                                }
                            };
                        }
                        break;
                    default:
                        break;
                }

                // Two-button dialog when an email action exists, otherwise a single button that
                // just closes the screen.
                if (mOnClickListener != null) {
                    dialogManager.showDailogForEmail(CorporateRegistrationActiivty.this,
                            "On-Boarding Error", ((LoginModel) object).getMetaData().getErrorMessage(),
                            mOnClickListener, onDismisslistener);
                } else {
                    dialogManager.showCustomAlertDialogForSingleBtn(CorporateRegistrationActiivty.this,
                            "On-Boarding Error", ((LoginModel) object).getMetaData().getErrorMessage(),
                            onDismisslistener);
                }

            }
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            // Network or conversion failure: the dialog is dismissed and the user is asked to
            // retry; panels stay as they were.
            mProgressDialog.dismiss();
            Toast.makeText(CorporateRegistrationActiivty.this, getString(R.string.please_retry), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles OTP_VERIFY_EMAIL replies; a failure status shows the server's message and leaves the
     * verify panel open so the user can retry.
     */
    private ServerResponse mVerifyOTPResponseObjectCallback = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {
            mProgressDialog.dismiss();
            if (((VerifyOTPModel) object).getMetaData().getStatus().equalsIgnoreCase("SUCCESS")) {
                // Registered company: same finish path as a registered login, with result 8080.
                if (((VerifyOTPModel) object).responseObject.is_cor_registered_company()) {
                    SharedPreference.getInstance(CorporateRegistrationActiivty.this).setIsUserLoggedInHarCorporate(true);
                    setResult(8080);
                    finish();
                } else {
                    // Not yet registered: moves to the new-company form and stores the returned
                    // city list.
                    ViewManager.hideTheViews(mOtpContainer, mVerifyOtpContainer);
                    mNewCompanyContainer.setVisibility(View.VISIBLE);
                    mEmailStatic2.setText(mEmail.getText().toString().trim());
                    mCorCityList = ((VerifyOTPModel) object).getResponseObject().cor_cities;
                }
            } else {
                Toast.makeText(CorporateRegistrationActiivty.this, ((VerifyOTPModel) object).getMetaData().getErrorMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            mProgressDialog.dismiss();
            Toast.makeText(CorporateRegistrationActiivty.this, getString(R.string.please_retry), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles CREATECORP replies; success logs the user in as corporate and closes with 8080.
     */
    private ServerResponse mNewCorpResponse = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {
            mProgressDialog.dismiss();
            if (((NewCorporateModel) object).getMetaData().getStatus().equalsIgnoreCase("SUCCESS")) {
                SharedPreference.getInstance(CorporateRegistrationActiivty.this).setIsUserLoggedInHarCorporate(true);
                setResult(8080);
                finish();
            } else if (((NewCorporateModel) object).getMetaData().getStatus().equalsIgnoreCase("FAILURE")) {
                // Only "FAILURE" shows the error message; any other status just dismisses the
                // dialog.
                Toast.makeText(CorporateRegistrationActiivty.this, ((NewCorporateModel) object).getMetaData().getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            mProgressDialog.dismiss();
            Toast.makeText(CorporateRegistrationActiivty.this, getString(R.string.please_retry), Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every view lookup below depends on ids in this layout, so it must be set first.
        setContentView(R.layout.activity_corporate_registration_actiivty);

        mHamBerger = (ImageView) findViewById(R.id.hamberger);
        mHamBerger.setOnClickListener(this);
        mOtpContainer = (LinearLayout) findViewById(R.id.otp_container);
        mVerifyOtpContainer = (LinearLayout) findViewById(R.id.verify_otp_container);
        mNewCompanyContainer = (LinearLayout) findViewById(R.id.new_company_container);
        mEmailStatic = (TextView) findViewById(R.id.tv_email);
        mEditEmail = (Button) findViewById(R.id.btn_edit);
        mEditEmail.setOnClickListener(this);
        mOtp = (EditText) findViewById(R.id.tv_otp);
        mVerify = (Button) findViewById(R.id.btn_Verify);
        mVerify.setOnClickListener(this);
        mResend = (Button) findViewById(R.id.btn_resend);
        mResend.setOnClickListener(this);
        mCompnyPin = (EditText) findViewById(R.id.company_pin);
        mEmailStatic2 = (TextView) findViewById(R.id.nc_tv_email);
        mChangeEmaiol = (TextView) findViewById(R.id.nc_btn_edit);
        mChangeEmaiol.setOnClickListener(this);
        mNewCompanyName = (EditText) findViewById(R.id.company_name_etv);
        mNewCompanyAddress = (EditText) findViewById(R.id.company_address);
        mNewCompanyAddress1 = (EditText) findViewById(R.id.company_address_line1);
        mSelectCity = (TextView) findViewById(R.id.select_city);
        mSelectCity.setOnClickListener(this);
        mSaveCompanyProfile = (Button) findViewById(R.id.save_company_profile);
        mSaveCompanyProfile.setOnClickListener(this);
        mSendOtp = (Button) findViewById(R.id.btn_send_otp);
        mSendOtp.setOnClickListener(this);
        mCancel = (Button) findViewById(R.id.btn_cancel);
        mCancel.setOnClickListener(this);
        mEmail = (EditText) findViewById(R.id.officail_email);
        // One ApiService is shared by all three endpoints; each call passes the callback that
        // handles its reply.
        mApiService = new ApiService(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please Wait.");
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "message" extra fills the email field once; later resumes keep the address the OTP
        // was sent to.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && message == null) {
            message = mBundle.getString("message");
            if (message != null) {
                mEmail.setText(message);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hamberger:
                onBackPressed();
                break;
            case R.id.btn_send_otp:
                // Trimmed text is stored in message before validation, so even a rejected entry
                // replaces the address Verify and Resend use.
                message = mEmail.getText().toString().trim();
                if (!TextUtils.isEmpty(message) && Patterns.EMAIL_ADDRESS.matcher(message).matches()) {
                    RequestModel requestModel = new RequestModel();
                    requestModel.setEmailId(message);
                    mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.LOGIN_EMAIL);
                    mProgressDialog.show();
                } else
                    Toast.makeText(this, getResources().getString(R.string.enter_proper_email), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_edit:
                // Returns to the email panel and clears the field; message keeps its old value
                // until Send OTP is pressed again.
                ViewManager.hideTheViews(mNewCompanyContainer, mVerifyOtpContainer);
                mOtpContainer.setVisibility(View.VISIBLE);
                mEmail.setText("");
                break;
            case R.id.btn_Verify:
                // Only rejects an empty OTP; any non-empty text is sent.
                if (mOtp.getText().toString().length() < 1) {
                    Toast.makeText(this, getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show();
                } else {
                    CarZoneRentApp.getInstance().trackEvent("VerifyCorporateOTP Action", "Button Pressed", "VerifyCorporateOTP Event");
                    RequestModel requestModel = new RequestModel();
                    requestModel.setAuthToken(mOtp.getText().toString().trim() + ":" + message);  // Have to set OTP
                    mApiService.executeRequest(requestModel, mVerifyOTPResponseObjectCallback, CarZoneRentConstants.API.OTP_VERIFY_EMAIL);
                    mProgressDialog.show();
                }
                break;
            case R.id.btn_resend:
                RequestModel requestModels = new RequestModel();
                // Resends to the last address sent, not the field text. LOGIN_EMAIL shares
                // mServerResponse with Send OTP, so the reply takes the same three-way branch.
                requestModels.setEmailId(message);
                mApiService.executeRequest(requestModels, mServerResponse, CarZoneRentConstants.API.LOGIN_EMAIL);
                mProgressDialog.show();
                CarZoneRentApp.getInstance().trackEvent("VerifyCorporateOTP Resend Action", "Button Pressed", "VerifyCorporateOTP Resend Event");
                break;
            case R.id.nc_btn_edit:
                // Clears every new-company field and returns to email entry, so a later reply
                // starts the form from blank.
                ViewManager.hideTheViews(mNewCompanyContainer, mVerifyOtpContainer);
                mNewCompanyName.setText("");
                mNewCompanyAddress.setText("");
                mNewCompanyAddress1.setText("");
                mSelectCity.setText("");
                mCompnyPin.setText("");
                mOtpContainer.setVisibility(View.VISIBLE);
                mEmail.setText("");
                break;
            case R.id.select_city:
                final DialogManager dialogManager = new DialogManager();
                // Shows mCorCityList in a dialog; picking an item fills the city label and id,
                // then closes the dialog.
                dialogManager.showDailogSelectCity(this, "Select Your City", mCorCityList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Label format is "city, state, India", e.g. "Pune, Maharashtra, India";
                        // the same text becomes part of the saved address.
                        mSelectCity.setText(mCorCityList.get(position).cor_city + ", " + mCorCityList.get(position).cor_state + ", India");
                        mSelectCityId = mCorCityList.get(position).cor_id;
                        dialogManager.dismissDailog();
                    }
                });
                break;
            case R.id.save_company_profile:
                // All five inputs must be non-empty; the city label is only set by the picker, so
                // this also requires a city to have been chosen.
                if (!TextUtils.isEmpty(mNewCompanyName.getText().toString()) && !TextUtils.isEmpty(mNewCompanyAddress.getText().toString()) &&
                        !TextUtils.isEmpty(mNewCompanyAddress1.getText().toString()) && !TextUtils.isEmpty(mCompnyPin.getText().toString()) &&
                        !TextUtils.isEmpty(mSelectCity.getText())) {
                    NewCorporate newCorporate = new NewCorporate();
                    newCorporate.setCorpName(mNewCompanyName.getText().toString());
                    // Checks length only: "56001" (5 chars) is rejected, "560001" passes.
                    if (mCompnyPin.getText().toString().length() != 6) {
                        Toast.makeText(this, "Please provide six digit pin code.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Parts are joined with ", ", e.g. "12 Main St, Block A, Pune,
                        // Maharashtra, India, 411001".
                        newCorporate.setCorpAddress(mNewCompanyAddress.getText().toString() + ", " + mNewCompanyAddress1.getText().toString() + ", " + mSelectCity.getText() + ", " + mCompnyPin.getText().toString());
                        // Admin email comes from the email field's current text, not from message.
                        newCorporate.setCorpAdminEmail(mEmail.getText().toString());
                        newCorporate.setCorpCityId(mSelectCityId);
                        RequestModel requestmodel = new RequestModel();
                        requestmodel.setNewCorporate(newCorporate);
                        // Auth token is read from SharedPreference rather than the OTP token used
                        // for verification.
                        requestmodel.setAuthToken(SharedPreference.getInstance(this).getAuthToken());
                        mApiService.executeRequest(requestmodel, mNewCorpResponse, CarZoneRentConstants.API.CREATECORP);
                        mProgressDialog.show();
                    }
                } else {
                    Toast.makeText(this, "Please fill All the fields", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling; the hamburger icon also routes here.
        super.onBackPressed();
    }
}
