/*
 * Gathers in one object every input a caller may need for a request: session values such as the
 * auth token, phone numbers, email and GCM token; booking and ride choices; numeric offset, limit
 * and rate values; a version string; a retry flag; and one slot for each nested request body.
 * Unlike the other request models, its fields carry no SerializedName annotations. Nothing here
 * validates or fills in values, so a caller sets only the fields its request reads and the rest
 * keep their defaults. Each accessor just reads or replaces one field.
 */
package melletec.crdapp.requestmodel;

import melletec.crdapp.model.CorpUser;
import melletec.crdapp.model.NewCorporate;

public class RequestModel {

    /**
     * String and object fields start as null; a caller that skips a setter reads null back from
     * the matching getter.
     */
    private String authToken;

    private String phoneNumber;

    private String emailId;

    /**
     * adminPhoneNumber is stored apart from phoneNumber; setting one leaves the other untouched.
     */
    private String adminPhoneNumber;

    private String payloadValue;

    private String location;

    /**
     * bookingId is a String while rateDriverBookingId is an int, and the two are stored
     * separately, so setting one does not set the other.
     */
    private String bookingId;

    private String serviceType;

    private String vehicleType;

    private String firstName;

    /**
     * applaunch is a String, not a boolean, so any text the caller sets is stored unchanged.
     */
    private String applaunch;

    /**
     * isRideNow and isCorporateUser are Boolean wrappers that start as null; assigning either
     * getter's result to a boolean throws NullPointerException when it was never set.
     */
    private Boolean isRideNow;

    private Boolean isCorporateUser;

    private String gcmToken;

    private String promo;

    /**
     * offset, limit, rate and rateDriverBookingId are primitive ints that start at 0, so an unset
     * value can't be told apart from an explicit 0.
     */
    private int offset;

    private int limit;

    private String corpID;

    private int rate;

    private int rateDriverBookingId;

    private String version;

    /**
     * A primitive boolean, so it reads false until setRetry(true) is called.
     */
    private boolean retry;

    /**
     * Nested request bodies, each null until set; the setters store the reference passed in, so
     * later changes to that object show through this one.
     */
    private RateDriverRequestModel rateDriverRequestModel;

    private RegistrationRequestModel registrationRequestModel;

    /**
     * corpUser holds a single CorpUser, whereas AdditionalDetailsRequestModel carries a list of
     * them under corp_users.
     */
    private CorpUser corpUser;

    private SOSRequestModel sosRequestModel;

    private CancelReasonRequest cancelReasonRequest;

    private PreBookingRequest preBookingRequest;

    private SupportEmailRequest supportEmailRequest;

    /**
     * Holds the whole confirmation body, including its own BookingConfirmationFields and client
     * field list.
     */
    private BookingConfirmationRequestModel bookingConfirmationRequestModel;

    private NewCorporate newCorporate;

    public String getAdminPhoneNumber() {
        return adminPhoneNumber;
    }

    public void setAdminPhoneNumber(String adminPhoneNumber) {
        this.adminPhoneNumber = adminPhoneNumber;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public CorpUser getCorpUser() {
        return corpUser;
    }

    public void setCorpUser(CorpUser corpUser) {
        this.corpUser = corpUser;
    }

    public NewCorporate getNewCorporate() {
        return newCorporate;
    }

    public void setNewCorporate(NewCorporate newCorporate) {
        this.newCorporate = newCorporate;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public BookingConfirmationRequestModel getBookingConfirmationRequestModel() {
        return bookingConfirmationRequestModel;
    }

    public void setBookingConfirmationRequestModel(BookingConfirmationRequestModel bookingConfirmationRequestModel) {
        this.bookingConfirmationRequestModel = bookingConfirmationRequestModel;
    }

    public SupportEmailRequest getSupportEmailRequest() {
        return supportEmailRequest;
    }

    public void setSupportEmailRequest(SupportEmailRequest supportEmailRequest) {
        this.supportEmailRequest = supportEmailRequest;
    }

    public String getGcmToken() {
        return gcmToken;
    }

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public String getApplaunch() {
        return applaunch;
    }

    public void setApplaunch(String applaunch) {
        this.applaunch = applaunch;
    }

    public RateDriverRequestModel getRateDriverRequestModel() {
        return rateDriverRequestModel;
    }

    public void setRateDriverRequestModel(RateDriverRequestModel rateDriverRequestModel) {
        this.rateDriverRequestModel = rateDriverRequestModel;
    }

    public int getRateDriverBookingId() {
        return rateDriverBookingId;
    }

    public void setRateDriverBookingId(int rateDriverBookingId) {
        this.rateDriverBookingId = rateDriverBookingId;
    }

    public CancelReasonRequest getCancelReasonRequest() {
        return cancelReasonRequest;
    }

    public void setCancelReasonRequest(CancelReasonRequest cancelReasonRequest) {
        this.cancelReasonRequest = cancelReasonRequest;
    }

    public RegistrationRequestModel getRegistrationRequestModel() {
        return registrationRequestModel;
    }

    public void setRegistrationRequestModel(RegistrationRequestModel registrationRequestModel) {
        this.registrationRequestModel = registrationRequestModel;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public PreBookingRequest getPreBookingRequest() {
        return preBookingRequest;
    }

    public void setPreBookingRequest(PreBookingRequest preBookingRequest) {
        this.preBookingRequest = preBookingRequest;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public Boolean getIsCorporateUser() {
        return isCorporateUser;
    }

    public void setIsCorporateUser(Boolean isCorporateUser) {
        this.isCorporateUser = isCorporateUser;
    }

    public SOSRequestModel getSosRequestModel() {
        return sosRequestModel;
    }

    public void setSosRequestModel(SOSRequestModel sosRequestModel) {
        this.sosRequestModel = sosRequestModel;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPayloadValue() {
        return payloadValue;
    }

    public void setPayloadValue(String payloadValue) {
        this.payloadValue = payloadValue;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Boolean getIsRideNow() {
        return isRideNow;
    }

    public void setIsRideNow(Boolean isRideNow) {
        this.isRideNow = isRideNow;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getCorpID() {
        return corpID;
    }

    public void setCorpID(String corpID) {
        this.corpID = corpID;
    }

    /**
     * Stores the version string as given; nothing here checks its format.
     */
    public void setversion(String version) {
        this.version = version;
    }

    public String getversion() {
        return this.version;
    }
}
