/*
 * User details returned after OTP verification, decoded by Gson: corporate status, whether the
 * user already exists, names, gender, mobile number, email, auth token, a list of CorCities, and
 * company and facilitator flags. It overlaps UserProfileResponseModel but uses unprefixed keys
 * such as first_name in place of user_first_name.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VerifyOTPResponseObject {

    @SerializedName("corporate_status")
    private String coporateStatus;

    /**
     * This is a boxed Boolean with no default, so getExistingUser returns null when existing_user
     * is absent, unlike the false default in UserProfileResponseModel.
     */
    @SerializedName("existing_user")
    private Boolean existingUser;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("mobile_number")
    private String mobileNumber;

    @SerializedName("user_auth_token")
    private String userAuthToken;

    @SerializedName("user_email")
    private String userEmail;

    /**
     * The field is public as well as exposed by a getter and setter, and it is null when
     * cor_cities is missing.
     */
    @SerializedName("cor_cities")
    public ArrayList<CorCities> cor_cities;

    /**
     * Primitive booleans read false when their keys are absent; the explicit false initializer on
     * facilitator gives the same value as that default.
     */
    @SerializedName("is_cor_registered_company")
    private boolean is_cor_registered_company;

    @SerializedName("facilitator")
    private boolean facilitator=false;

    public String getCoporateStatus() {
        return coporateStatus;
    }

    public void setCoporateStatus(String coporateStatus) {
        this.coporateStatus = coporateStatus;
    }

    public ArrayList<CorCities> getCor_cities() {
        return cor_cities;
    }

    public void setCor_cities(ArrayList<CorCities> cor_cities) {
        this.cor_cities = cor_cities;
    }

    /**
     * The accessor keeps the field's underscore name and is prefix, so it does not follow the getX
     * or isX bean pattern; Gson is unaffected because it binds fields directly.
     */
    public boolean is_cor_registered_company() {
        return is_cor_registered_company;
    }

    public void setIs_cor_registered_company(boolean is_cor_registered_company) {
        this.is_cor_registered_company = is_cor_registered_company;
    }

    public boolean isFacilitator() {
        return facilitator;
    }

    public void setFacilitator(boolean facilitator) {
        this.facilitator = facilitator;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Boolean getExistingUser() {
        return existingUser;
    }

    public void setExistingUser(Boolean existingUser) {
        this.existingUser = existingUser;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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

}
