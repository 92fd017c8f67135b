/*
 * Handles user and admin login, email lookup, OTP checks, registration and profile requests, each
 * forwarded to ApiService with its own API constant. All of them share mServerResponse, which
 * posts results to the default EventBus. On success it first tries to read an auth token from the
 * response and, if one is present, saves it in SharedPreference.
 */
package melletec.crdapp.controller;

import android.content.Context;

import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.model.VerifyOTPModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.CarZoneRentConstants;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class LoginController {
    private ApiService mApiService;
    /**
     * Kept so that the response callback can reach SharedPreference when it saves the token.
     */
    Context mContext;

    public LoginController(Context context) {
        mApiService = new ApiService(context);
        this.mContext = context;
    }

    public void validateLogin(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.LOGIN);
    }

    public void validateAdminLogin(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.LOGINADMIN);
    }

    public void searchEmailId(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.SEARCH_EMAIL);
    }

    public void verifyOTP(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.OTP_VERIFY);
    }
    public void verifyAdminOTP(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.OTP_VERIFY_ADMIN);
    }
    public void registerUser(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.REGISTER);
    }


    public void profileDetails(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.PROFILE_DETAILS);
    }

    private ServerResponse mServerResponse = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {
            // Keep the auth token when the response carries one; other response types are ignored here
            try {
                // A response of another class throws ClassCastException here, and the empty catch
                // absorbs it so that the event below is still posted.
                VerifyOTPModel verifyOTPModel = (VerifyOTPModel) object;
                if (verifyOTPModel.getResponseObject() != null) {
                    String authkey = verifyOTPModel.getResponseObject().getUserAuthToken();
                    // A response with no token leaves any previously saved token in place.
                    if (authkey != null) {
                        SharedPreference.getInstance(mContext).setAuthToken(authkey);
                    }
                }
            } catch (Exception e) {

            }
            // The token is saved before posting, so the save happens before subscribers are
            // notified.
            EventBus.getDefault().post(object);
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            // Failures skip the token handling and are posted as RetrofitError events.
            EventBus.getDefault().post(retrofitError);
        }
    };
}
