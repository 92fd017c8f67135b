/*
 * Response envelope for driver tracking: Gson fills metaData from meta_data and drivers from
 * response_object, which decodes as a single TrackDriversModel object, not a list.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class TrackDriverModel {

    @SerializedName("meta_data")
    public MetaData metaData;

    @SerializedName("response_object")
    public TrackDriversModel drivers;

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public TrackDriversModel getDrivers() {
        return drivers;
    }

    public void setDrivers(TrackDriversModel drivers) {
        this.drivers = drivers;
    }
}
