/*
 * Gson fills this from a reply whose response_object is a JSON array. The array becomes a list of
 * ActiveBookingModel, with meta_data alongside, and a missing key leaves the list null rather than
 * empty.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookingHistoryModel {

    @SerializedName("meta_data")
    public MetaData metaData;

    @SerializedName("response_object")
    public ArrayList<ActiveBookingModel> responseObject;


    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public ArrayList<ActiveBookingModel> getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ArrayList<ActiveBookingModel> responseObject) {
        this.responseObject = responseObject;
    }
}
