/*
 * Maps the login reply: a meta_data block and a response_object carrying the OTP flag, auth token,
 * admin email, company and email-verification flags, and a list of cities. LoginModel also extends
 * MetaData, so it inherits that class's members as well as holding a separate metaData field
 * filled from the meta_data key.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills the inherited MetaData fields from the top level of the reply by their own names,
 * while the nested meta_data object goes into the metaData field.
 */
public class LoginModel extends MetaData
{

    @SerializedName("meta_data")
    public MetaData metaData;

    @SerializedName("response_object")
    public ResponseObject responseObject;


    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public class ResponseObject {

        /**
         * The flags are public and can also be reached through the is_-prefixed getters and
         * setters, so either route reads the same value.
         */
        @SerializedName("is_otp_sent")
        public boolean is_otp_sent;
        @SerializedName("user_auth_token")
        public String userauthtoken;
        @SerializedName("corp_admin_email")
        public String corp_admin_email;
        @SerializedName("is_cor_registered_company")
        public boolean is_cor_registered_company;
        @SerializedName("is_email_already_verified")
        public boolean is_email_already_verified;

        /**
         * Gson leaves this null when the reply has no cor_cities key, and this class offers no
         * getter for it.
         */
        @SerializedName("cor_cities")
        public ArrayList<CorCities> cor_cities;

        public boolean is_cor_registered_company() {
            return is_cor_registered_company;
        }

        public boolean is_email_already_verified() {
            return is_email_already_verified;
        }

        public void setIs_email_already_verified(boolean is_email_already_verified) {
            this.is_email_already_verified = is_email_already_verified;
        }

        public void setIs_cor_registered_company(boolean is_cor_registered_company) {
            this.is_cor_registered_company = is_cor_registered_company;
        }



        public boolean is_otp_sent() {
            return is_otp_sent;
        }

        public void setIs_otp_sent(boolean is_otp_sent) {
            this.is_otp_sent = is_otp_sent;
        }

        public String getCorp_admin_email() {
            return corp_admin_email;

        }

        public void setCorp_admin_email(String corp_admin_email) {
            this.corp_admin_email = corp_admin_email;
        }

        public String getUserauthtoken() {
            return userauthtoken;
        }

        public void setUserauthtoken(String userauthtoken) {
            this.userauthtoken = userauthtoken;
        }
    }

}
