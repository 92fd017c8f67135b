/*
 * One vehicle type offered under a Services entry, decoded by Gson, with its description, nearest
 * cab distance and ETA, availability and selection flags, and the drivers of that type as
 * TrackDriversModel items.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicleTypesModel {

    /**
     * Field and accessor spellings differ from the JSON keys they map to; only the annotation
     * strings must match the JSON, so renaming fields or methods does not affect decoding.
     */
    @SerializedName("vehicle_type")
    private String vehicalType;

    @SerializedName("vehicle_model_description")
    private String vehicleModelDescription;

    /**
     * Distance and ETA stay strings, so any numeric use needs parsing by the caller.
     */
    @SerializedName("nearest_cab_distance")
    private String nearstCabDistance;

    @SerializedName("nearest_cab_eta")
    private String nearsetCabEta;

    @SerializedName("is_available")
    private String isAvailable;

    @SerializedName("is_selected")
    private String isSelected;

    /**
     * The list is null when driver_list is absent, while an empty JSON array gives an empty list,
     * so callers should handle both.
     */
    @SerializedName("driver_list")
    private ArrayList<TrackDriversModel> drivers;


    public ArrayList<TrackDriversModel> getDrivers() {
        return drivers;
    }

    public void setDrivers(ArrayList<TrackDriversModel> drivers) {
        this.drivers = drivers;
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


    public String getNearstCabDistance() {
        return nearstCabDistance;
    }

    public void setNearstCabDistance(String nearstCabDistance) {
        this.nearstCabDistance = nearstCabDistance;
    }

    public String getNearsetCabEta() {
        return nearsetCabEta;
    }

    public void setNearsetCabEta(String nearsetCabEta) {
        this.nearsetCabEta = nearsetCabEta;
    }

    public String getVehicalType() {
        return vehicalType;
    }

    public void setVehicalType(String vehicalType) {
        this.vehicalType = vehicalType;
    }

    public String getVehicleModelDescription() {
        return vehicleModelDescription;
    }

    public void setVehicleModelDescription(String vehicleModelDescription) {
        this.vehicleModelDescription = vehicleModelDescription;
    }
}
