/*
 * Maps a reply whose response_object is a JSON array of PromoResponseObject entries, together with
 * the meta_data block. An empty array gives an empty list, while a missing key leaves the list
 * null.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PromoResponseModal
{
    @SerializedName("response_object")
    public ArrayList<PromoResponseObject> responseObject;
    @SerializedName("meta_data")
    public MetaData metaData;

    public ArrayList<PromoResponseObject> getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ArrayList<PromoResponseObject> responseObjectList) {
        this.responseObject = responseObjectList;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }
}
