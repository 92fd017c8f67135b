/*
 * Sends the app's REST calls through Retrofit and hands each typed answer back to the listener
 * that asked for it. A caller passes executeRequest a RequestModel, a ServerResponse and an API
 * code. The listener joins a shared queue, and a switch picks the ApiMethods call and the typed
 * callback for that code. Retrofit runs the HTTP work on a one-thread executor and delivers
 * results on the Android main thread. Each typed callback forwards to one dispatcher, which hands
 * the result to the oldest queued listener. The constructor builds the adapter, executor and proxy
 * that executeRequest depends on.
 */
package melletec.crdapp.rest;

import android.content.Context;

import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.AdditionalDetailsModel;
import melletec.crdapp.model.BookingDetailsModel;
import melletec.crdapp.model.BookingHistoryModel;
import melletec.crdapp.model.CancelRideModel;
import melletec.crdapp.model.CreatingBookingModel;
import melletec.crdapp.model.CustomerSupportModel;
import melletec.crdapp.model.DriverDetails;
import melletec.crdapp.model.LoginModel;
import melletec.crdapp.model.NewCorporateModel;
import melletec.crdapp.model.PreBookingDetailsModel;
import melletec.crdapp.model.PreBookingEstimate;
import melletec.crdapp.model.PromoResponseModal;
import melletec.crdapp.model.RateDriverModel;
import melletec.crdapp.model.SOSModel;
import melletec.crdapp.model.SearchEmailModel;
import melletec.crdapp.model.TrackDriverModel;
import melletec.crdapp.model.UserProfileModel;
import melletec.crdapp.model.VerifyOTPModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.APIUtil;
import melletec.crdapp.util.CarZoneRentConstants;
import melletec.crdapp.util.Config;

import com.squareup.okhttp.OkHttpClient;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.MainThreadExecutor;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Each instance owns its own executor and listener queue. Listeners are paired with answers only
 * among the requests sent through the same instance.
 */
public class ApiService {


    /**
     * Set in the constructor and read on each executeRequest call to fetch the stored auth token
     * through SharedPreference.
     */
    Context mContext;
    /**
     * The listeners of the requests still waiting for an answer, oldest first. One thread sends the
     * requests in order and their answers come back on the main thread in that order, so each
     * answer goes to the listener of the request that asked for it.
     */
    private final Deque<ServerResponse> mServerResponses = new ConcurrentLinkedDeque<>();
    /**
     * Every typed callback below calls into this one dispatcher instead of a listener of its own.
     * That is how a response type and the caller who wanted it meet without any per-request state
     * besides the queue.
     */
    private final ServerResponse mServerResponse = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T model) {
            // poll removes the head, so each answer uses up exactly one queued listener. The
            // generic T lets the one method pass on any model type unchanged.
            mServerResponses.poll().sucessResponse(model);
        }

        @Override
        public void failureResponse(RetrofitError error) {
            // A failure also uses up a listener. Otherwise the failed request's listener would
            // stay at the head and receive the next request's answer.
            mServerResponses.poll().failureResponse(error);
        }
    };
    /**
     * Given to Retrofit as the HTTP executor. executeRequest checks its shutdown and terminated
     * state before queuing anything.
     */
    private final ExecutorService httpExecutor;

    /**
     * Used only in the constructor to create apiMethods.
     */
    private final RestAdapter restAdapter;
    OkHttpClient okHttpClient;

    /**
     * Retrofit proxy over the ApiMethods interface. Calls that take a Callback return at once and
     * leave the HTTP work to httpExecutor.
     */
    private final ApiMethods apiMethods;


    /**
     * Shared by LOGIN, REGISTER, LOGIN_EMAIL and LOGINADMIN, which all answer with a LoginModel.
     */
    private Callback<LoginModel> mCallBack = new Callback<LoginModel>() {
        @Override
        public void success(LoginModel loginModel, Response response) {
            mServerResponse.sucessResponse(loginModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for PROFILE_DETAILS.
     */
    private Callback<UserProfileModel> mProfileDetailsCallBack = new Callback<UserProfileModel>() {
        @Override
        public void success(UserProfileModel userProfileModel, Response response) {
            mServerResponse.sucessResponse(userProfileModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for CREATECORP. It has the same model type as mGuestResponse and forwards the same
     * way, but it is a separate object.
     */
    private Callback<NewCorporateModel> mCorporateResponse = new Callback<NewCorporateModel>() {
        @Override
        public void success(NewCorporateModel newCorporateModel, Response response) {
            mServerResponse.sucessResponse(newCorporateModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Shared by ADD_GUEST and EDIT_GUEST.
     */
    private Callback<NewCorporateModel> mGuestResponse = new Callback<NewCorporateModel>() {
        @Override
        public void success(NewCorporateModel newCorporateModel, Response response) {
            mServerResponse.sucessResponse(newCorporateModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Shared by OTP_VERIFY, OTP_VERIFY_EMAIL and OTP_VERIFY_ADMIN, which all answer with a
     * VerifyOTPModel.
     */
    private Callback<VerifyOTPModel> mVerifyOTPResponseObjectCallback = new Callback<VerifyOTPModel>() {
        @Override
        public void success(VerifyOTPModel verifyOTPModel, Response response) {
            mServerResponse.sucessResponse(verifyOTPModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for PRE_BOOKING_DETAILS.
     */
    private Callback<PreBookingDetailsModel> mPrebookingCallBack = new Callback<PreBookingDetailsModel>() {
        @Override
        public void success(PreBookingDetailsModel prebookingDetailsModel, Response response) {
            mServerResponse.sucessResponse(prebookingDetailsModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for PRE_BOOKING_ESTIMATE.
     */
    private Callback<PreBookingEstimate> mPrebookingEstimateCallBack = new Callback<PreBookingEstimate>() {
        @Override
        public void success(PreBookingEstimate preBookingEstimate, Response response) {
            mServerResponse.sucessResponse(preBookingEstimate);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for ADDITIONAL_DETAILS.
     */
    private Callback<AdditionalDetailsModel> mAdditionalDetailsCallBack = new Callback<AdditionalDetailsModel>() {
        @Override
        public void success(AdditionalDetailsModel additionalDetailsModel, Response response) {
            mServerResponse.sucessResponse(additionalDetailsModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for TRACK_DRIVER.
     */
    private Callback<TrackDriverModel> mTrackDriver = new Callback<TrackDriverModel>() {
        @Override
        public void success(TrackDriverModel trackDriverModel, Response response) {
            mServerResponse.sucessResponse(trackDriverModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };
    /**
     * Answers for RATE_DRIVER.
     */
    private Callback<RateDriverModel> mRateDriver = new Callback<RateDriverModel>() {
        @Override
        public void success(RateDriverModel rateDriverModel, Response response) {
            mServerResponse.sucessResponse(rateDriverModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };
    /**
     * Answers for BOOKING_HISTORY, one page at a time, as chosen by limit and offset.
     */
    private Callback<BookingHistoryModel> mBookingHistoryModelCallback = new Callback<BookingHistoryModel>() {
        @Override
        public void success(BookingHistoryModel bookingHistoryModel, Response response) {
            mServerResponse.sucessResponse(bookingHistoryModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };
    /**
     * Answers for BOOKING_DETAILS.
     */
    private Callback<BookingDetailsModel> mBookingDetailsModelCallback = new Callback<BookingDetailsModel>() {
        @Override
        public void success(BookingDetailsModel bookingDetailsModel, Response response) {
            mServerResponse.sucessResponse(bookingDetailsModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };
    /**
     * Answers for SEARCH_EMAIL.
     */
    private Callback<SearchEmailModel> mSearchCallback = new Callback<SearchEmailModel>() {
        @Override
        public void success(SearchEmailModel searchEmailModel, Response response) {
            mServerResponse.sucessResponse(searchEmailModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };
    private Callback<DriverDetails> mDriverDetails = new Callback<DriverDetails>() {
        @Override
        public void success(DriverDetails driverDetails, Response response) {
            mServerResponse.sucessResponse(driverDetails);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for SEND_SOS.
     */
    private Callback<SOSModel> mSendSOS = new Callback<SOSModel>() {
        @Override
        public void success(SOSModel sosModel, Response response) {
            mServerResponse.sucessResponse(sosModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for SEND_CUSTOMER_SUPPORT.
     */
    private Callback<CustomerSupportModel> mSendCustomerSupport = new Callback<CustomerSupportModel>() {
        @Override
        public void success(CustomerSupportModel customerSupportModel, Response response) {
            mServerResponse.sucessResponse(customerSupportModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for CANCEL_RIDE.
     */
    private Callback<CancelRideModel> mCancelRide = new Callback<CancelRideModel>() {
        @Override
        public void success(CancelRideModel cancelRideModel, Response response) {
            mServerResponse.sucessResponse(cancelRideModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };
    /**
     * Used by PAYMENT. It is typed as Retrofit's raw Response, so the listener receives the
     * unparsed HTTP response, not a model, and must read the body itself.
     */
    private Callback<Response> mPaymentCallback = new Callback<Response>() {
        @Override
        public void success(Response responseBody, Response response) {
            // Writes the response's string form through Logger at error level, then passes the
            // same Response object on.
            Logger.get().e(this, "payment" + responseBody);
            mServerResponse.sucessResponse(responseBody);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };
    /**
     * Used by GCM_REGISTER. Like the payment callback, it passes on the raw Response rather than a
     * parsed model.
     */
    private Callback<Response> gcmRegister = new Callback<Response>() {
        @Override
        public void success(Response responseBody, Response response) {
            // Logs and forwards exactly as the payment callback does, with the same text prefix.
            Logger.get().e(this, "payment" + responseBody);
            mServerResponse.sucessResponse(responseBody);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    /**
     * Answers for BOOK_CAR, carrying the created booking.
     */
    private Callback<CreatingBookingModel> mbookingConfirmation = new Callback<CreatingBookingModel>() {
        @Override
        public void success(CreatingBookingModel bookingConfirmationModel, Response response) {
            mServerResponse.sucessResponse(bookingConfirmationModel);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };



    /**
     * Shared by PROMO_GET and PROMO_POST.
     */
    private Callback<PromoResponseModal> mPromoResponse = new Callback<PromoResponseModal>() {
        @Override
        public void success(PromoResponseModal promoResponseModal, Response response) {
            mServerResponse.sucessResponse(promoResponseModal);
        }

        @Override
        public void failure(RetrofitError error) {
            mServerResponse.failureResponse(error);
        }
    };

    // Client with the configured timeouts; certificates and host names are verified by the platform defaults.
    private static OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();

        // The one Config value, counted in seconds, bounds both the wait to connect and the wait
        // for each read. A stalled server therefore ends in a failure callback rather than a
        // request that never returns.
        okHttpClient.setReadTimeout(Config.CONNECTION_TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(Config.CONNECTION_TIME_OUT, TimeUnit.SECONDS);

        return okHttpClient;
    }


    /**
     * Must finish before any executeRequest call, since it creates the executor, the adapter and
     * the proxy that the switch uses.
     */
    public ApiService(Context context) {
        // The base URL depends on the context given here. Every path in ApiMethods resolves
        // against it, and it cannot change for the life of this instance.
        String endPoint = APIUtil.getApiEndPoint(context);

        // With one thread, requests run one after another in the order they were queued. More
        // threads would let a quicker later request answer first and poll an earlier caller's
        // listener.
        httpExecutor = Executors.newFixedThreadPool(1);

        // MainThreadExecutor posts callbacks to the Android main thread, so listeners can update
        // views directly. The blocking HTTP work stays on httpExecutor.
        restAdapter = new RestAdapter.Builder().setEndpoint(endPoint)
                .setExecutors(httpExecutor, new MainThreadExecutor())
                // Full logs hold tokens, OTPs and phone numbers, so only debug builds write them.
                .setLogLevel(Config.DEBUG_MODE ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(getOkHttpClient())).build();


        // The proxy is built once here and reused for every request.
        apiMethods = restAdapter.create(ApiMethods.class);
        mContext = context;
    }

    /**
     * Queues serverResponse, then starts the call chosen by apiCode, a CarZoneRentConstants.API
     * value. It returns before any answer arrives. Example: BOOKING_HISTORY with limit 10 and
     * offset 0 sends bookingHistory(token, 10, 0), and later the listener gets a
     * BookingHistoryModel on the main thread.
     */
    public void executeRequest(RequestModel requestModel, ServerResponse serverResponse,
                               int apiCode) {

        // Read on every call, but used only by LOGIN_EMAIL and OTP_VERIFY_EMAIL.
        String AuthToken = SharedPreference.getInstance(mContext).getAuthToken();


        // Once the executor is shut down or terminated, the request is dropped. No callback fires,
        // and the listener is not queued.
        if (!httpExecutor.isShutdown() && !httpExecutor.isTerminated()) {
            // Added before the call starts, so it is already queued when the answer polls.
            // Example: calls A then B queue [A, B]. A's answer polls A, and B's answer then polls
            // B.
            mServerResponses.add(serverResponse);
            // Codes with no case here, such as DRIVER_INFO (11) and 13, start no request and fire no
            // callback, so their listener leaves the queue again.
            switch (apiCode) {
                case CarZoneRentConstants.API.LOGIN:
                    // Phone login sends the fixed Config.AUTH_TOKEN, while LOGIN_EMAIL sends the
                    // stored token instead.
                    apiMethods.login(requestModel.getPhoneNumber(), Config.AUTH_TOKEN, Config.OTP_TYPE, mCallBack);
                    break;
                case CarZoneRentConstants.API.OTP_VERIFY:
                    // The model's auth token is passed as the second argument here. OTP_VERIFY_EMAIL
                    // passes it in the same position.
                    apiMethods.loginVerify(Config.AUTH_TOKEN, requestModel.getAuthToken(), Config.OTP_TYPE, mVerifyOTPResponseObjectCallback);
                    break;


                case CarZoneRentConstants.API.REGISTER:

                    // The registration body goes with the model's token, and the answer comes back
                    // as a LoginModel through mCallBack, just as LOGIN does.
                    apiMethods.registerUser(requestModel.getRegistrationRequestModel(),requestModel.getAuthToken(),mCallBack);
                    break;

                case CarZoneRentConstants.API.PRE_BOOKING_DETAILS:

                    // All seven query values come straight from the model, including the app
                    // launch flag and version, with no defaults filled in here.
                    apiMethods.preBookingDetails(requestModel.getAuthToken(), requestModel.getLocation(), requestModel.getIsCorporateUser(),requestModel.getServiceType(),requestModel.getVehicleType(),requestModel.getApplaunch(),requestModel.getversion(),mPrebookingCallBack);
                    break;
                case CarZoneRentConstants.API.BOOK_CAR:

                    // The corporate flag and corp id go along with the booking body, so a personal
                    // booking still passes whatever getCorpID holds.
                    apiMethods.createBooking(requestModel.getAuthToken(),requestModel.getIsCorporateUser(),requestModel.getCorpID(),requestModel.getBookingConfirmationRequestModel(),mbookingConfirmation);
                    break;

                case CarZoneRentConstants.API.PRE_BOOKING_ESTIMATE:

                    // A null promo is sent as an empty string. PROMO_POST passes the promo
                    // unchanged.
                    apiMethods.preEstimate(requestModel.getAuthToken(), requestModel.getIsCorporateUser(),requestModel.getCorpID()
                            ,requestModel.getPromo()!=null? requestModel.getPromo():""
                            , requestModel.getPreBookingRequest()
                            ,mPrebookingEstimateCallBack);
                    break;
                case CarZoneRentConstants.API.ADDITIONAL_DETAILS:

                    // Sends the ride-now flag with the same service, location and vehicle values
                    // that PRE_BOOKING_DETAILS uses.
                    apiMethods.additionalDetails(requestModel.getAuthToken(),requestModel.getIsRideNow(),requestModel.getIsCorporateUser(),requestModel.getServiceType(),requestModel.getLocation(),requestModel.getVehicleType(),mAdditionalDetailsCallBack);
                    break;

                case CarZoneRentConstants.API.TRACK_DRIVER:

                    // The booking id is passed as its string form here and in CANCEL_RIDE.
                    // RATE_DRIVER, SEND_SOS, PAYMENT and BOOKING_DETAILS pass getBookingId() as it
                    // is.
                    apiMethods.trackDriver(requestModel.getAuthToken(),String.valueOf(requestModel.getBookingId()),mTrackDriver);
                    break;

                case CarZoneRentConstants.API.RATE_DRIVER:

                    // Sends the rating body for the booking given by getBookingId.
                    apiMethods.rateDriver(requestModel.getAuthToken(),requestModel.getBookingId(),requestModel.getRateDriverRequestModel(),mRateDriver);
                    break;

                case CarZoneRentConstants.API.BOOKING_HISTORY:

                    // limit and offset pick the page. Example: limit 10 with offset 20 asks for
                    // the third page of ten.
                    apiMethods.bookingHistory(requestModel.getAuthToken(),requestModel.getLimit(),requestModel.getOffset(),mBookingHistoryModelCallback);
                    break;

                case CarZoneRentConstants.API.CANCEL_RIDE:

                    // The cancel reason body goes along with the booking id in its string form.
                    apiMethods.cancelRide(requestModel.getAuthToken(),String.valueOf(requestModel.getBookingId()),requestModel.getCancelReasonRequest(),mCancelRide);
                    break;
                case CarZoneRentConstants.API.SEND_SOS:

                    // Sends the SOS body for the current booking.
                    apiMethods.sosSend(requestModel.getAuthToken(),requestModel.getBookingId(),requestModel.getSosRequestModel(),mSendSOS);
                    break;

                case CarZoneRentConstants.API.SEND_CUSTOMER_SUPPORT:

                    // Needs only the token and the support email body, with no booking id.
                    apiMethods.sendCustomerSupport(requestModel.getAuthToken(),requestModel.getSupportEmailRequest(),mSendCustomerSupport);
                    break;

                case CarZoneRentConstants.API.PROFILE_DETAILS:
                    // Needs only the token, since the server finds the profile from it.
                    apiMethods.profileDetails(requestModel.getAuthToken(),mProfileDetailsCallBack);
                    break;

                case CarZoneRentConstants.API.PAYMENT:

                    // The retry flag is passed through so the server can tell a repeated payment
                    // attempt for the same booking.
                    apiMethods.loadpayment(requestModel.getAuthToken(),requestModel.getIsCorporateUser(),requestModel.isRetry(),requestModel.getBookingId(),mPaymentCallback);
                    break;

                case CarZoneRentConstants.API.GCM_REGISTER:

                    // Sends the device's GCM token with the user's auth token.
                    apiMethods.registerGCM(requestModel.getAuthToken(),requestModel.getGcmToken(), gcmRegister);
                    break;

                case CarZoneRentConstants.API.BOOKING_DETAILS:

                    // Fetches one booking by the id taken from the model.
                    apiMethods.bookingDetails(requestModel.getAuthToken(),requestModel.getBookingId(),mBookingDetailsModelCallback);
                    break;

                    case CarZoneRentConstants.API.LOGIN_EMAIL:
                    // Same login endpoint as LOGIN, but keyed by email, sending the stored token
                    // and the email OTP type.
                    apiMethods.login(requestModel.getEmailId(), AuthToken, Config.OTP_TYPE_EMIAL, mCallBack);
                    break;
                case CarZoneRentConstants.API.OTP_VERIFY_EMAIL:
                    // Same verify endpoint as OTP_VERIFY, sending the stored token and the email OTP
                    // type.
                    apiMethods.loginVerify(AuthToken, requestModel.getAuthToken(), Config.OTP_TYPE_EMIAL, mVerifyOTPResponseObjectCallback);
                    break;

                case CarZoneRentConstants.API.SEARCH_EMAIL:

                    // Looks up the email taken from the model, using the caller's token.
                    apiMethods.searchEmail(requestModel.getAuthToken(),requestModel.getEmailId(),mSearchCallback);
                    break;

                case CarZoneRentConstants.API.CREATECORP:
                    // The new corporate body answers with a NewCorporateModel through
                    // mCorporateResponse.
                    apiMethods.createCorp(requestModel.getAuthToken(),requestModel.getNewCorporate(),mCorporateResponse);
                    break;
                case CarZoneRentConstants.API.ADD_GUEST:
                    // ADD_GUEST and EDIT_GUEST send the same getCorpUser body and differ only in
                    // the endpoint they call.
                    apiMethods.createGuest(requestModel.getAuthToken(),requestModel.getCorpUser(), mGuestResponse);
                    break;
                case CarZoneRentConstants.API.EDIT_GUEST:
                    apiMethods.editGuest(requestModel.getAuthToken(), requestModel.getCorpUser(),mGuestResponse);
                    break;
                case CarZoneRentConstants.API.PROMO_GET:
                    // Fetches promos with no body, while PROMO_POST below sends the model's promo.
                    apiMethods.promoGet(requestModel.getAuthToken(),mPromoResponse);
                    break;
                case CarZoneRentConstants.API.PROMO_POST:
                    apiMethods.promoPost(requestModel.getAuthToken(), requestModel.getPromo(),mPromoResponse);
                    break;

                case CarZoneRentConstants.API.LOGINADMIN:
                    // Admin login uses the fixed Config.AUTH_TOKEN and the phone OTP type, like
                    // LOGIN.
                    apiMethods.loginadmin(requestModel.getAdminPhoneNumber(), Config.AUTH_TOKEN, Config.OTP_TYPE, mCallBack);
                    break;
                case CarZoneRentConstants.API.OTP_VERIFY_ADMIN:
                    // The argument order differs from LOGINADMIN: the auth token comes first, then
                    // the admin phone number.
                    apiMethods.loginAdminVerify(requestModel.getAuthToken(), requestModel.getAdminPhoneNumber(), mVerifyOTPResponseObjectCallback);
                    break;
                default:
                    // Takes back the tail entry added just above, so the queue again holds one
                    // listener per call in flight.
                    mServerResponses.removeLast();




            }
        }

    }
}
