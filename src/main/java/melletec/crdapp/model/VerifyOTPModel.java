/*
 * Response envelope for OTP verification: Gson fills metaData from meta_data and responseObject
 * from response_object as a VerifyOTPResponseObject, the same envelope shape as UserProfileModel.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class VerifyOTPModel {

    @SerializedName("meta_data")
    public MetaData metaData;

    @SerializedName("response_object")
    public VerifyOTPResponseObject responseObject;

    public VerifyOTPResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(VerifyOTPResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }
}
