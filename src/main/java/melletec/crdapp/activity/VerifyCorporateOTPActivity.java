/*
 * Lets a corporate user confirm the one-time code sent to their email. onResume reads the email
 * from the launching intent's "message" extra, shows it, and keeps it in message. Verify sends the
 * typed code joined to that email to the OTP_VERIFY_EMAIL endpoint. Resend sends the email to
 * LOGIN_EMAIL to request a new code. Each request shows the progress dialog, and the matching
 * ServerResponse callback dismisses it. A successful verify marks the corporate login, returns
 * result code 8080 and closes the screen.
 */
package melletec.crdapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.model.LoginModel;
import melletec.crdapp.model.VerifyOTPModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.CarZoneRentConstants;
import melletec.crdapp.util.CommonUtil;

import retrofit.RetrofitError;

public class VerifyCorporateOTPActivity extends AppCompatActivity implements View.OnClickListener {

    TextView mEmail;
    EditText mOtp;
    Button mEditEmail;
    Button mVerify;
    Button mResend;
    /**
     * Email from the intent extra. It is shown on screen, sent as the email on resend, and
     * appended after the colon in the verify token.
     */
    String message = "";
    ProgressDialog mProgressDailog;
    ApiService mApiService;
    CoordinatorLayout snackBar;
    /**
     * Handles the resend response. The object is cast to LoginModel, and both branches dismiss the
     * dialog shown in onClick.
     */
    private ServerResponse mServerResponse = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {

            mProgressDailog.dismiss();
            LoginModel mLoginModel = (LoginModel) object;
            // The status is compared to "SUCCESS" ignoring case. Any other status gets the retry
            // message instead of the code-sent message.
            if ((mLoginModel.getMetaData().getStatus().toString().equalsIgnoreCase("SUCCESS"))) {

                CommonUtil.showSnackBar(snackBar, VerifyCorporateOTPActivity.this.getString(R.string.emial_otp), VerifyCorporateOTPActivity.this);
            } else {
                CommonUtil.showSnackBar(snackBar, VerifyCorporateOTPActivity.this.getString(R.string.please_retry), VerifyCorporateOTPActivity.this);
            }
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            mProgressDailog.dismiss();
            CommonUtil.showSnackBar(snackBar, VerifyCorporateOTPActivity.this.getString(R.string.please_retry), VerifyCorporateOTPActivity.this);

        }
    };
    /**
     * Handles the verify response. Only a SUCCESS status leaves the screen; everything else shows
     * the retry message and keeps the user here.
     */
    private ServerResponse mVerifyOTPResponseObjectCallback = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {
            mProgressDailog.dismiss();
            final VerifyOTPModel mVerifyOTPModel = (VerifyOTPModel) object;
            if ((mVerifyOTPModel.getMetaData().getStatus().toString().equalsIgnoreCase("SUCCESS"))) {
                // The corporate-login flag is saved before finishing, so it is already stored when
                // the caller resumes.
                SharedPreference.getInstance(VerifyCorporateOTPActivity.this).setIsUserLoggedInHarCorporate(true);
                // Result code 8080 goes to the launching activity if it started this screen for a
                // result.
                VerifyCorporateOTPActivity.this.setResult(8080);
                finish();
            } else {
                CommonUtil.showSnackBar(snackBar, VerifyCorporateOTPActivity.this.getString(R.string.please_retry), VerifyCorporateOTPActivity.this);
            }
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            mProgressDailog.dismiss();
            CommonUtil.showSnackBar(snackBar, VerifyCorporateOTPActivity.this.getString(R.string.please_retry), VerifyCorporateOTPActivity.this);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_corporate_otp);
        mApiService = new ApiService(this);
        mEmail = (TextView) findViewById(R.id.tv_email);
        mOtp = (EditText) findViewById(R.id.tv_otp);
        snackBar = (CoordinatorLayout) findViewById(R.id.vo_snack_bar);

        mEditEmail = (Button) findViewById(R.id.btn_edit);
        mEditEmail.setOnClickListener(this);
        mVerify = (Button) findViewById(R.id.btn_Verify);
        mVerify.setOnClickListener(this);
        mResend = (Button) findViewById(R.id.btn_resend);
        mResend.setOnClickListener(this);
        // The dialog is not cancelable, so the user cannot close it while a request is pending;
        // only the callbacks dismiss it.
        mProgressDailog = new ProgressDialog(this);
        mProgressDailog.setMessage("Please Wait.");
        mProgressDailog.setCancelable(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The extras are read on every resume rather than once in onCreate. getIntent still
        // returns the intent that started the screen.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.message = bundle.getString("message");
            mEmail.setText(this.message);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Sends the current email back to the registration screen and finishes this one, so
            // Back does not return here.
            case R.id.btn_edit: {
                Intent intent = new Intent(VerifyCorporateOTPActivity.this, CorporateRegistrationActiivty.class);
                intent.putExtra("message", this.message);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.btn_Verify: {
                // Only empty input is rejected. The length is checked before trimming, and the
                // token uses the trimmed text.
                if (mOtp.getText().toString().length() < 1) {
                    CommonUtil.showSnackBar(snackBar, getString(R.string.invalid_otp), this);
                    return;
                } else {
                    CarZoneRentApp.getInstance().trackEvent("VerifyCorporateOTP Action", "Button Pressed", "VerifyCorporateOTP Event");
                    RequestModel requestModel = new RequestModel();
                    // The token is "<otp>:<email>". For example, typed " 1234 " becomes "1234:"
                    // followed by the stored email.
                    requestModel.setAuthToken(mOtp.getText().toString().trim() + ":" + message);
                    mApiService.executeRequest(requestModel, mVerifyOTPResponseObjectCallback, CarZoneRentConstants.API.OTP_VERIFY_EMAIL);
                    mProgressDailog.show();
                }
            }
            break;
            case R.id.btn_resend: {
                // Resending reuses the login-email request with the same email; its reply is
                // handled by mServerResponse, not the verify callback.
                RequestModel requestModels = new RequestModel();
                requestModels.setEmailId(this.message);
                mApiService.executeRequest(requestModels, mServerResponse, CarZoneRentConstants.API.LOGIN_EMAIL);
                mProgressDailog.show();
                CarZoneRentApp.getInstance().trackEvent("VerifyCorporateOTP Resend Action", "Button Pressed", "VerifyCorporateOTP Resend Event");
            }

            break;
        }
    }

}
