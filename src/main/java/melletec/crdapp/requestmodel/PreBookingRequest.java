package melletec.crdapp.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The ride sent for a fare estimate. Every field is a string and stays null until set.
 */
public class PreBookingRequest {

    /**
     * "latitude,longitude".
     */
    @SerializedName("pickup_location")
    private String pickupLocation;

    @SerializedName("drop_location")
    private String dropCityLocation;

    @SerializedName("duration")
    private String duration;

    @SerializedName("service_type")
    private String serviceType;

    @SerializedName("vehicle_type")
    private String vehicleType;

    /**
     * "true" or "false", sent as a string.
     */
    @SerializedName("is_airport_pickup")
    private String isAiportPickUp;

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public void setDropCityLocation(String dropCityLocation) {
        this.dropCityLocation = dropCityLocation;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setIsAiportPickUp(String isAiportPickUp) {
        this.isAiportPickUp = isAiportPickUp;
    }
}
