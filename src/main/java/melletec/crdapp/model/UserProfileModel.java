/*
 * Response envelope for a user profile request: Gson maps meta_data to metaData and
 * response_object to a UserProfileResponseModel, the same envelope shape as TrackDriverModel and
 * VerifyOTPModel.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class UserProfileModel {

    @SerializedName("meta_data")
    public MetaData metaData;

    @SerializedName("response_object")
    public UserProfileResponseModel responseObject;

    public UserProfileResponseModel getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(UserProfileResponseModel responseObject) {
        this.responseObject = responseObject;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }
}
