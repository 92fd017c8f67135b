/*
 * Maps the reply to rating a driver: the meta_data block plus a response_object whose class
 * declares no fields.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class RateDriverModel {

    @SerializedName("meta_data")
    public  MetaData metaData;

    @SerializedName("response_object")
    public ResponseObject responseObject;

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public MetaData getMetaData() {

        return metaData;
    }

    public void setResponseObject(ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    /**
     * Empty, so Gson creates an instance when a response_object key is present but ignores all of
     * its contents.
     */
    public class ResponseObject {


    }

}
