/*
 * Declares the Retrofit 1 HTTP endpoints the app calls for sign-in, profile, the booking
 * lifecycle, payment, promos, support and corporate guest management. Every method returns void
 * and takes a Callback as its last parameter, so the implementation the RestAdapter builds runs
 * the request asynchronously and hands the converted model, or the failure, to that callback.
 * Every method except loginAdminVerify sends the session as a userAuthToken query parameter.
 * Methods that act on one booking put its id into the {bookingId} path segment.
 */
package melletec.crdapp.rest;

import melletec.crdapp.model.AdditionalDetailsModel;
import melletec.crdapp.model.BookingDetailsModel;
import melletec.crdapp.model.BookingHistoryModel;
import melletec.crdapp.model.CancelRideModel;
import melletec.crdapp.model.CorpUser;
import melletec.crdapp.model.CreatingBookingModel;
import melletec.crdapp.model.CustomerSupportModel;
import melletec.crdapp.model.LoginModel;
import melletec.crdapp.model.NewCorporate;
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
import melletec.crdapp.requestmodel.BookingConfirmationRequestModel;
import melletec.crdapp.requestmodel.CancelReasonRequest;
import melletec.crdapp.requestmodel.PreBookingRequest;
import melletec.crdapp.requestmodel.RateDriverRequestModel;
import melletec.crdapp.requestmodel.RegistrationRequestModel;
import melletec.crdapp.requestmodel.SOSRequestModel;
import melletec.crdapp.requestmodel.SupportEmailRequest;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The interface has no implementation of its own; the RestAdapter's base URL is joined with each
 * relative path below.
 */
public interface ApiMethods {

    /**
     * Sends the number as the value query parameter. It uses the same userAuthToken and otpType
     * parameters as loginVerify, which also takes the otpToken and answers with a VerifyOTPModel
     * instead of a LoginModel.
     */
    @GET("/auth/verify")
    void login(@Query("value") String mobileno, @Query("userAuthToken") String userAuthToken,
               @Query("otpType") String otpType, Callback<LoginModel> cb);


    /**
     * The registration fields travel in the converted JSON body while the token stays in the query
     * string. The reply is parsed into the same LoginModel type that login returns.
     */
    @POST("/user/register")
    void registerUser(@Body RegistrationRequestModel registrationRequestModel,
                      @Query("userAuthToken") String mToken,
                      Callback<LoginModel> callback);


    @GET("/user/profile")
    void profileDetails(@Query("userAuthToken") String mToken, Callback<UserProfileModel> callback);

    @GET("/auth/verify-otp")
    void loginVerify(@Query("userAuthToken") String userAuthToken, @Query("otpToken") String otpToken,
                     @Query("otpType") String otpType, Callback<VerifyOTPModel> cb);


    /**
     * isCorp is a boxed Boolean, so a caller may pass null here, unlike createBooking, whose
     * primitive boolean is always sent as true or false.
     */
    @GET("/booking/prebooking_details")
    void preBookingDetails(@Query("userAuthToken") String userAuthToken,
                           @Query("currentLocation") String currentLocation,
                           @Query("isCorp") Boolean isCorp,
                           @Query("serviceType") String serviceType,
                           @Query("vehicleType") String vehicleType,
                           @Query("isAppLaunch") String isAppLaunch,
                           @Query("appVersion") String appVersion,
                           Callback<PreBookingDetailsModel> callback);


    /**
     * A POST that mixes query parameters with a body: the corporate flag, corp_id and promo code
     * ride in the URL and the route details in the PreBookingRequest body.
     */
    @POST("/booking/prebooking_estimate")
    void preEstimate(@Query("userAuthToken") String userAuthToken,
                     @Query("isCorp") Boolean isCorp, @Query("corp_id") String corpUserId,
                     @Query("promo") String promoCode,
                     @Body PreBookingRequest preBookingRequest,
                     Callback<PreBookingEstimate> callback);


    /**
     * Takes the same context as preBookingDetails (token, isCorp, serviceType, currentLocation,
     * vehicleType) plus isRideNow.
     */
    @GET("/booking/additionaldetails")
    void additionalDetails(@Query("userAuthToken") String userAuthToken, @Query("isRideNow") Boolean isRideNow,
                           @Query("isCorp") Boolean isCorp, @Query("serviceType") String serviceType,
                           @Query("currentLocation") String currentLocation, @Query("vehicleType") String vehicleType,
                           Callback<AdditionalDetailsModel> callback);


    /**
     * Both isCorp and corp_id are sent with the booking body. Because isCorp is primitive, it can
     * never be omitted.
     */
    @POST("/booking/create")
    void createBooking(@Query("userAuthToken") String mToken, @Query("isCorp") boolean isCorp,
                       @Query("corp_id") String corpUserId,
                       @Body BookingConfirmationRequestModel bookingConfirmationRequestModel,
                       Callback<CreatingBookingModel> callback);


    /**
     * For example, bookingId "42" makes the request path /booking/42.
     */
    @GET("/booking/{bookingId}")
    void bookingDetails(@Query("userAuthToken") String mToken, @Path("bookingId") String bookingId, Callback<BookingDetailsModel> callback);


    @GET("/booking/{bookingId}/track_driver")
    void trackDriver(@Query("userAuthToken") String mToken, @Path("bookingId") String bookingId, Callback<TrackDriverModel> callback);

    /**
     * The cancellation reason is serialized into the body, and the booking id goes into the path.
     */
    @POST("/booking/{bookingId}/cancel")
    void cancelRide(@Query("userAuthToken") String mToken, @Path("bookingId") String bookingId,
                    @Body CancelReasonRequest cancelRideRequestModel,
                    Callback<CancelRideModel> callback);


    /**
     * Paging is done with primitive ints, so both values are always present; limit 10 and offset
     * 20 add limit=10 and offset=20 to the query string.
     */
    @GET("/booking/list")
    void bookingHistory(@Query("userAuthToken") String mToken, @Query("limit") int limit, @Query("offset") int offset,
                        Callback<BookingHistoryModel> callback);


    /**
     * Callback<Response> receives the raw Retrofit Response with its body left unconverted, so the
     * caller must read the payment payload itself. retry is always sent as a primitive flag.
     */
    @GET("/booking/{bookingId}/proceed_payment")
    void loadpayment(@Query("userAuthToken") String mToken, @Query("isCorp") boolean isCorp, @Query("retry") boolean retry,
                     @Path("bookingId") String bookingId,
                     Callback<Response> callback);


    @POST("/booking/{bookingId}/rate")
    void rateDriver(@Query("userAuthToken") String mToken, @Path("bookingId") String bookingId,
                    @Body RateDriverRequestModel rateDriverRequestModel,
                    Callback<RateDriverModel> callback);


    @POST("/booking/{bookingId}/send_sos")
    void sosSend(@Query("userAuthToken") String mToken, @Path("bookingId") String bookingId,
                 @Body SOSRequestModel sosRequestModel,
                 Callback<SOSModel> callback);


    /**
     * Sends the key as a query parameter on a GET and, like loadpayment, returns the raw Response.
     */
    @GET("/notify/register")
    void registerGCM(@Query("userAuthToken") String mToken, @Query("key") String key,
                     Callback<Response> callback);

    @GET("/user/promo")
    void promoGet(@Query("userAuthToken") String mToken, Callback<PromoResponseModal> callback);


    /**
     * Same path as promoGet but POST; the String body goes through the adapter's converter like
     * any other body.
     */
    @POST("/user/promo")
    void promoPost(@Query("userAuthToken") String mToken, @Body String promoBody, Callback<PromoResponseModal> callback);

    @POST("/support/email")
    void sendCustomerSupport(@Query("userAuthToken") String mToken,
                             @Body SupportEmailRequest supportEmailRequest,
                             Callback<CustomerSupportModel> callback);


    /**
     * Same reply type as login, but the identifier goes in the admin parameter on the internal
     * path.
     */
    @GET("/internal/verify-admin")
    void loginadmin(@Query("admin") String admin,
                    @Query("userAuthToken") String userAuthToken,
                    @Query("otpType") String otpType,
                    Callback<LoginModel> cb);

    /**
     * The admin token and the guest identifier are the only credentials sent on this call.
     */
    @GET("/internal/guest-login")
    void loginAdminVerify(@Query("adminToken") String adminTokena,
                          @Query("guest") String guest,
                          Callback<VerifyOTPModel> cb);


    /**
     * The email is sent as the value query parameter.
     */
    @GET("/corp/guest/search")
    void searchEmail(@Query("userAuthToken") String mToken, @Query("value") String email, Callback<SearchEmailModel> cb);


    @POST("/corp/register")
    void createCorp(@Query("userAuthToken") String mToken, @Body NewCorporate newCorporate,
                    Callback<NewCorporateModel> callback);

    /**
     * createGuest and editGuest share this path and the CorpUser body; only the HTTP method, POST
     * here and PUT below, tells the server which of the two to do.
     */
    @POST("/corp/guest")
    void createGuest(@Query("userAuthToken") String mToken, @Body CorpUser corpUser,
                     Callback<NewCorporateModel> callback);


    @PUT("/corp/guest")
    void editGuest(@Query("userAuthToken") String mToken, @Body CorpUser corpUser,
                   Callback<NewCorporateModel> callback);
}
