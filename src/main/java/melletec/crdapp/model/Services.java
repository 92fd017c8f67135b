/*
 * Holds one service category entry decoded by Gson from JSON, with each field filled from the key
 * named in its SerializedName annotation. Its vehicle_types list nests VehicleTypesModel entries,
 * which in turn carry TrackDriversModel driver lists, so one Services object reaches down to
 * individual drivers.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Services {

    @SerializedName("service_category")
    private String serviceCategory;

    /**
     * Availability and selection arrive as strings rather than booleans, so callers compare text,
     * and a missing key leaves them null.
     */
    @SerializedName("is_available")
    private String isAvailable;

    @SerializedName("is_selected")
    private String isSelected;

    @SerializedName("vehicle_types")
    private ArrayList<VehicleTypesModel> vehicleTypesModels;

    @SerializedName("service_label")
    private String serviceLabel;


    public ArrayList<VehicleTypesModel> getVehicleTypesModels() {
        return vehicleTypesModels;
    }

    public void setVehicleTypesModels(ArrayList<VehicleTypesModel> vehicleTypesModels) {
        this.vehicleTypesModels = vehicleTypesModels;
    }

    public String getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setServiceLabel(String serviceLabel) {
        this.serviceLabel = serviceLabel;
    }

    public String getServiceLabel() {
        return serviceLabel;
    }
}
