/*
 * Gson fills this from a server reply: the meta_data part becomes MetaData and the response_object
 * part becomes an AdditionalDetailsRequestModel. The getters and setters only pass these two
 * references through.
 */
package melletec.crdapp.model;

import melletec.crdapp.requestmodel.AdditionalDetailsRequestModel;

import com.google.gson.annotations.SerializedName;

public class AdditionalDetailsModel {

    @SerializedName("meta_data")
    private MetaData metaData;

    @SerializedName("response_object")
    private AdditionalDetailsRequestModel responseObject;

    public AdditionalDetailsRequestModel getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(AdditionalDetailsRequestModel responseObject) {
        this.responseObject = responseObject;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

}
