/*
 * Maps a reply whose response_object is a single integer alongside the meta_data block. The
 * Integer type lets the value stay null when the key is missing, where an int would read as zero.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class NewCorporateModel {
    @SerializedName("meta_data")
    public  MetaData metaData;

    @SerializedName("response_object")
    public Integer responseObject;

    public Integer getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(Integer responseObject) {
        this.responseObject = responseObject;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }


}
