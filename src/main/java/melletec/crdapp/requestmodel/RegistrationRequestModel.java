/*
 * Gson writes this sign-up body under the SerializedName keys, so the JSON keys differ from the
 * Java field names. The setters are the only way values get in, and nothing here reads them back.
 */
package melletec.crdapp.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The new user's details sent at sign-up. A field left unset (null) is left out of the JSON.
 */
public class RegistrationRequestModel {

    @SerializedName("first_name")
    private String fname;

    @SerializedName("last_name")
    private String lname;

    @SerializedName("email")
    private String emailId;

    @SerializedName("gender")
    private String gender;

    /**
     * Sent under mobile_number in whatever format the caller passes; nothing here checks it.
     */
    @SerializedName("mobile_number")
    private String phonenumber;

    @SerializedName("referral_code")
    private String referral_code;

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }
}
