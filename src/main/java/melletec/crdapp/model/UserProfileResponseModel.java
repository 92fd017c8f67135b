/*
 * Profile data for the signed-in user as Gson decodes it, covering referral messages, corporate
 * details, a facilitator flag, names, contact details and an auth token. Fields are
 * package-private and reached through getters and setters. Several fields start with defaults, so
 * a key absent from the JSON leaves an empty string or false in place of null, while the others
 * have no default.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class UserProfileResponseModel {


    /**
     * The referral, corporate email and corporate company fields have no initializer, so they are
     * null when their keys are missing; check them before using them as text.
     */
    @SerializedName("user_referral_msg")
    String user_referral_msg;

    @SerializedName("user_referral_share_msg")
    String user_referral_share_msg;

    @SerializedName("user_referral_code")
    String user_referral_code;

    @SerializedName("corporate_email")
    String corporateEmail;

    @SerializedName("corporate_company")
    String corporateCompanyName;

    /**
     * This is a boxed Boolean with no default, unlike existingUser, so getFacilitatorStatus can
     * return null, and an if test on that null would throw NullPointerException.
     */
    @SerializedName("facilitator")
    Boolean facilitatorStatus;

    /**
     * Defaults only cover absent keys; an explicit JSON null still replaces them with null, since
     * Gson writes null into non-primitive fields.
     */
    @SerializedName("corporate_status")
    String corporateStatus= "";

    @SerializedName("existing_user")
    Boolean existingUser=false;

    @SerializedName("user_first_name")
    String firstName="";

    @SerializedName("user_gender")
    String gender="";

    /**
     * Holds the user_last_name value; getLaseName and setLaseName are its accessors, and JSON
     * decoding depends only on the annotation key.
     */
    @SerializedName("user_last_name")
    String laseName="";

    @SerializedName("user_mobile_number")
    String mobileNumber="";

    /**
     * Unlike VerifyOTPResponseObject, keys here carry a user_ prefix, as in user_first_name and
     * user_auth_token, so the two classes cannot decode each other's JSON.
     */
    @SerializedName("user_auth_token")
    String userAuthToken="";

    @SerializedName("user_email")
    String userEmail="";

    public String getUser_referral_msg() {
        return user_referral_msg;
    }

    public void setUser_referral_msg(String user_referral_msg) {
        this.user_referral_msg = user_referral_msg;
    }

    public String getUser_referral_share_msg() {
        return user_referral_share_msg;
    }

    public void setUser_referral_share_msg(String user_referral_share_msg) {
        this.user_referral_share_msg = user_referral_share_msg;
    }

    public String getUser_referral_code() {
        return user_referral_code;
    }

    public void setUser_referral_code(String user_referral_code) {
        this.user_referral_code = user_referral_code;
    }

    public String getCorporateEmail() {
        return corporateEmail;
    }

    public void setCorporateEmail(String corporateEmail) {
        this.corporateEmail = corporateEmail;
    }

    public String getCorporateCompanyName() {
        return corporateCompanyName;
    }

    public void setCorporateCompanyName(String corporateCompanyName) {
        this.corporateCompanyName = corporateCompanyName;
    }

    public String getCorporateStatus() {
        return corporateStatus;
    }

    public void setCorporateStatus(String corporateStatus) {
        this.corporateStatus = corporateStatus;
    }

    public Boolean getExistingUser() {
        return existingUser;
    }

    public void setExistingUser(Boolean existingUser) {
        this.existingUser = existingUser;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLaseName() {
        return laseName;
    }

    public void setLaseName(String laseName) {
        this.laseName = laseName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getUserAuthToken() {
        return userAuthToken;
    }

    public void setUserAuthToken(String userAuthToken) {
        this.userAuthToken = userAuthToken;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public Boolean getFacilitatorStatus() {
        return facilitatorStatus;
    }

    public void setFacilitatorStatus(Boolean facilitatorStatus) {
        this.facilitatorStatus = facilitatorStatus;
    }


}
