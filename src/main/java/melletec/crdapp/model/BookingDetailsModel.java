/*
 * Gson fills this from a reply that carries one booking: meta_data becomes MetaData and
 * response_object becomes a full ActiveBookingModel. The fields are public and also have plain
 * getters and setters.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class BookingDetailsModel {

    @SerializedName("meta_data")
    public MetaData metaData;

    @SerializedName("response_object")
    public ActiveBookingModel responseObject;


    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public ActiveBookingModel getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ActiveBookingModel responseObject) {
        this.responseObject = responseObject;
    }
}
